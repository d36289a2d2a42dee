package com.solvetro.base;

import java.util.List;

public interface IBaseRecyclerAdapter<T> {
     /**
      * View type ids for header, item and footer rows. Interface fields are implicitly public
      * static final.
      */
     int TYPE_HEADER = 0;
     int TYPE_ITEM = 1;
     int TYPE_FOOTER = 2;

     /**
      * delivery array-list datum to Adapter
      *
      * @param items datum
      */
     void updateData(List<T> items);

     /**
      * delivery a collection of datum to Adapter
      *
      * @param items collection datum
      */
     void addItems(List<T> items);

     /**
      * delivery a single datum to Adapter
      *
      * @param item single datum
      */
     void addItem(T item);

     List<T> getItems();

     void cleanData();

     /**
      * Takes the raw listener type, so the item type is not checked on assignment.
      */
     void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener);
}
