package com.dorronex.xblerge.net2;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.util.Utils;

import io.reactivex.g;
import io.reactivex.k;

public class NetworkGuardTransformer {

    public static <T> k<T, T> connectivityGuard(final Context context) {
        return new k<T, T>() {
            @Override
            public org.a.b<T> a(@NonNull g<T> upstream) {
                return upstream.b(io.reactivex.f.a.b())
                        .a(new io.reactivex.c.g<org.a.d>(){

                            @Override
                            public void accept(@NonNull org.a.d subscription) throws Exception {
                                if (!Utils.isNetworkConnected(context)) {
                                    subscription.cancel();

                                }
                            }
                        })
                        .a(io.reactivex.a.b.a.a());
            }

        };
    }
}
