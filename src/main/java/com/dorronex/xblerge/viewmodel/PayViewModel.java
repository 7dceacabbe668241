/*
 * Drives a purchase: it loads the products for a user, creates a WeChat payment for one product
 * and asks for the status of an order. The first two calls use the boss Retrofit client and count
 * a response as success only when its status is 1 and it has the expected type. queryPayStatus
 * uses the main client and checks for rc 0. Each call returns a new LiveData that receives the
 * result or null, so callers must observe the instance that each call returns.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.bean.PayStatuBean;
import com.dorronex.xblerge.bean.SpecialResult;
import com.dorronex.xblerge.bean.XhmqProductBean;
import com.dorronex.xblerge.bean.XhmqProductListBean;
import com.dorronex.xblerge.bean.XhmqSpecialResult;
import com.dorronex.xblerge.bean.XhmqWeChatPayBean;
import com.dorronex.xblerge.net.RetrofitClients;
import com.dorronex.xblerge.net.UserApi;
import com.dorronex.xblerge.net2.NetworkGuardTransformer;
import com.dorronex.xblerge.net2.RequestCallback;
import com.dorronex.xblerge.net2.RetryWithDelay;
import com.dorronex.xblerge.net2.XhmqResultSubscriber;
import com.dorronex.xblerge.user.XhmqUser;
import com.dorronex.xblerge.util.LogUtil;

import java.util.List;

public class PayViewModel extends AndroidViewModel {
    private String tag = "PayViewModel";

    public PayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * user must not be null, since its token is read before the request is built.
     */
    public MutableLiveData<List<XhmqProductBean>> loadProducts(XhmqUser user) {
        LogUtil.e(tag, "request product list");
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getBossRetrofit().create(UserApi.class);
        // Passes RetryWithDelay(1, 3000), as the login requests do, where the status query passes
        // 3.
        userApi.getProductList(user.getToken(), "1", "android", AppConst.deviceId,
                AppConst.channelId, AppConst.appVersionName)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(1, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult specialResult) {
                        // Every branch sets a value, so observers always get either the products
                        // or null.
                        if (null != specialResult && specialResult.getStatus() == 1) {
                            if (specialResult instanceof XhmqProductListBean) {
                                XhmqProductListBean bean = (XhmqProductListBean)specialResult;
                                // The posted list is a subList view: five products give items 0
                                // and 1, one product gives a list of one, and an empty list is
                                // posted as empty rather than null.
                                if (null != bean.getProductList()) {
                                    // At most the first two products are posted.
                                    List<XhmqProductBean> productBeans = bean.getProductList().subList(0, Math.min(2, bean.getProductList().size()));
                                    liveData.setValue(productBeans);
                                } else {
                                    liveData.setValue(null);
                                }
                            } else {
                                liveData.setValue(null);
                            }

                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Needs the user's token and the product id. The fixed "1" and "android" values and the
     * AppConst device, channel and version are sent as for the product list.
     */
    public MutableLiveData<XhmqWeChatPayBean> createWeChatPay(String token, String productId) {
        LogUtil.e(tag, "request wechat pay");
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getBossRetrofit().create(UserApi.class);
        userApi.getWxPayInfo(token, productId, "1", "android", AppConst.deviceId,
                AppConst.channelId, AppConst.appVersionName)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(1, 3000))
                .subscribe(new XhmqResultSubscriber() {
                    @Override
                    public void handleSuccess(XhmqSpecialResult specialResult) {
                        if (null != specialResult && specialResult.getStatus() == 1) {
                            if (specialResult instanceof XhmqWeChatPayBean) {
                                XhmqWeChatPayBean bean = (XhmqWeChatPayBean)specialResult;
                                // A bean without data is posted as null, so a non-null value
                                // always carries the payment data.
                                if (null != bean.getData()) {
                                    liveData.setValue(bean);
                                } else {
                                    liveData.setValue(null);
                                }
                            } else {
                                liveData.setValue(null);
                            }

                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    /**
     * Queries one order by id with the user's token; the main client returns an rc-coded result
     * rather than a status.
     */
    public MutableLiveData<PayStatuBean> queryPayStatus(String token, String orderId) {
        final MutableLiveData liveData = new MutableLiveData();
        UserApi userApi = RetrofitClients.getMainRetrofit().create(UserApi.class);
        userApi.getPayStatus(token, orderId)
                .compose(NetworkGuardTransformer.connectivityGuard(BaseApplication.instance))
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new RequestCallback() {
                    @Override
                    public void handlerSuccess(SpecialResult result) {
                        if (null != result && result.getRc() == 0) {
                            // With rc 0 the result is cast directly, so the server must answer
                            // this endpoint with a PayStatuBean.
                            PayStatuBean bean = (PayStatuBean) result;
                            liveData.setValue(bean);
                        } else {
                            liveData.setValue(null);
                        }
                    }

                    @Override
                    public void handlerError(Throwable e) {
                        // Errors post null, as a non-zero rc does, so a null value does not tell
                        // the two cases apart.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }
}
