/*
 * Lets the user enter transit search conditions: nine text fields get input formats, and a
 * create-time field is filled from a calendar popup. The base conditions fragment receives the
 * fields through onGroupsByOption and the search trigger through getSearchView. Tapping the
 * create-time field routes to CalenderSelectFragment, tagged with GoodsSearchCndFragment's class
 * name and the path "type_date_select". The chosen range comes back on the event bus, is kept in
 * mCalendarEntity and is shown as start and end dates joined by 至.
 */
package com.valtaro.shipper.transit.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.uikit.UIFormatFactory;
import com.valtaro.foundation.utils.TimeUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.goods.view.search.GoodsSearchCndFragment;
import com.valtaro.skin.calendar.CalendarEntity;
import com.valtaro.skin.calendar.CalenderSelectFragment;
import com.valtaro.skin.comm.CommonPopWindowActivity;
import com.valtaro.skin.search.SearchConditionsFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransitSearchCndFragment extends SearchConditionsFragment {

    @BindView(R.id.sePublishNum)
    SkinEditText mSePublishNum;

    @BindView(R.id.seStartPlate)
    SkinEditText mSeStartPlate;

    @BindView(R.id.seEndPlate)
    SkinEditText mSeEndPlate;

    @BindView(R.id.seGoodsName)
    SkinEditText mSeGoodsName;

    @BindView(R.id.seCarrier)
    SkinEditText mSeCarrier;

    @BindView(R.id.seCarrierPhone)
    SkinEditText mSeCarrierPhone;

    @BindView(R.id.seDriver)
    SkinEditText mSeDriver;

    @BindView(R.id.seDriverPhone)
    SkinEditText mSeDriverPhone;

    @BindView(R.id.seVehicleNum)
    SkinEditText mSeVehicleNum;

    @BindView(R.id.seCreateTime)
    SkinEditText mSeCreateTime;

    @BindView(R.id.okBt)
    Button mOkBt;

    /**
     * Last date range received from the picker; it is null until the first matching event arrives
     * and is passed back to the picker on each open.
     */
    private CalendarEntity mCalendarEntity;

    private Unbinder unbinder;

    @Override
    protected int contentLayoutId() {
        return R.layout.transit_search_condition_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the superclass runs, so the bound fields are already set if the
        // superclass uses onGroupsByOption or getSearchView during its setup.
        unbinder = ButterKnife.bind(this, getLayout());
        super.onViewCreated(view, savedInstanceState);

        UIFormatFactory.numberOfBusiness(mSePublishNum.getEtBody());
        UIFormatFactory.address(mSeStartPlate.getEtBody());
        UIFormatFactory.address(mSeEndPlate.getEtBody());
        UIFormatFactory.name(mSeGoodsName.getEtBody());
        UIFormatFactory.name(mSeCarrier.getEtBody());
        UIFormatFactory.name(mSeDriver.getEtBody());
        UIFormatFactory.phone(mSeCarrierPhone.getEtBody());
        UIFormatFactory.phone(mSeDriverPhone.getEtBody());
        UIFormatFactory.plateNumber(mSeVehicleNum.getEtBody(), false);

        // The create-time field is filled only by the picker result, not by typing, and opening
        // the picker depends on its click listener.
        mSeCreateTime.setInterceptTouchEvent(true);
        mSeCreateTime.setOnClickListener(v -> {
            // The from tag and path set here must match the check in onEventBus, or the picker's
            // result is ignored.
            getRouter().activity(CommonPopWindowActivity.class)
                    .parcelable("obj_parcelable1", mCalendarEntity)
                    .bool("type_boolean_flag", true)
                    .from(GoodsSearchCndFragment.class.getName(), "type_date_select")
                    .target(CalenderSelectFragment.class)
                    .route();
        });
    }

    @Override
    protected SkinEditText[][] onGroupsByOption() {
        // Row 0 is null and row 1 holds all ten fields, including the date field.
        return new SkinEditText[][]{
                null,
                {mSePublishNum, mSeStartPlate, mSeEndPlate, mSeGoodsName, mSeCarrier,
                        mSeCarrierPhone, mSeDriver, mSeDriverPhone, mSeVehicleNum, mSeCreateTime}
        };
    }

    @Override
    protected View getSearchView() {
        return mOkBt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the ButterKnife views; a later view
        // creation binds them again.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(IMvpMessage message) {
        super.onEventBus(message);
        // Only single-cast messages for this tag and path are handled, so other bus traffic is
        // ignored after the base class sees it.
        if (MvpEvent.singleCast(message, GoodsSearchCndFragment.class.getName())
                && "type_date_select".equals(message.to().path())) {
            // The field is overwritten even when the cast yields null, which clears the kept
            // range, but the text field keeps its old value.
            mCalendarEntity = objectSafely(message.obj(), CalendarEntity.class);
            if (mCalendarEntity != null) {
                // Both ends are formatted as yyyy-MM-dd and joined by 至, the same separator
                // TransitSearchRstFragment splits on.
                String dateText = TimeUtil.dateText(mCalendarEntity.getStartDate()
                        .getTime(), "yyyy-MM-dd");
                dateText += "至" + TimeUtil.dateText(mCalendarEntity.getEndDate().getTime(),
                        "yyyy-MM-dd");
                mSeCreateTime.getEtBody().setText(dateText);
            }
        }
    }
}
