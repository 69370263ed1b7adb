/*
 * Contract for the filter screen. The presenter builds list adapters from the three-level
 * dictionary and hands them to the view, and it also pushes start and end addresses to the view.
 * The view's only outgoing call is through the presenter it receives via setPresenter.
 */
package com.solranex.logisticsbusinesslisting.filters.contract;

import com.solranex.logisticsbusinesslisting.base.BasePresenter;
import com.solranex.logisticsbusinesslisting.base.BaseView;
import com.solranex.logisticsbusinesslisting.filters.module.AddressBean;
import com.solranex.logisticsbusinesslisting.filters.module.SingleAdapter;
import com.solranex.logisticsbusinesslisting.filters.module.TwogradeAdapter;

public interface FiltersContract {
    interface View extends BaseView<Presenter> {
        /**
         * FiltersPresenter calls addHead when first-level position 0 or 1 is opened and calls
         * removeHead for any other position.
         */
        void addHead();
        void removeHead();
        void showList(SingleAdapter singleAdapter);
        void showDetailList(TwogradeAdapter twogradeAdapter);
        void showStartAddress(AddressBean start);
        void showEndAddress(AddressBean end);

    }

    /**
     * Holds the three-level dictionary. saveSelection snapshots its selection flags so a later getData
     * restores them.
     */
    interface Presenter extends BasePresenter {

        void getData();
        /**
         * In FiltersPresenter, changeData also clears every third-level flag, whereas initData
         * keeps them so that restored picks survive.
         */
        void changeData(int position);

        void initData(int position);

        void saveSelection();
        void saveEndAddress(AddressBean addressBean);
        void saveStartAddress(AddressBean addressBean);
        /**
         * Stores an empty address under both keys and shows it on the view.
         */
        void clear();
    }
}
