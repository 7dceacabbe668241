/*
 * Groups callbacks that deliver a list or single query result, or whether an insert, update or
 * delete succeeded.
 */
package com.dorronex.xblerge.database;

import java.util.List;

public class SongEntityDaoInterface{
    interface OnQueryAllInterface<T>{
        void onQueryAllBatchInterface(List<T> ret);
    }

    interface OnQuerySingleInterface<T>{
        void onQuerySingleInterface(T ret);
    }

    interface OnInsertInterface<T>{
        void onInsertInterface(boolean insertSuccess);
    }

    interface OnUpdateInterface<T>{
        void onUpdateInterface(boolean updateSuccess);
    }

    interface OnDeleteInterface<T>{
        void onDeleteInterface(boolean deleteSuccess);
    }
}
