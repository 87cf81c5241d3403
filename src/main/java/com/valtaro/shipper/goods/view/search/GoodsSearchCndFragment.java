/*
 * Builds the goods search form: it applies input formats to four text fields, opens a calendar
 * popup when the date field is tapped, and writes the picked range back into that field. The
 * calendar request goes out through the router, tagged with this class name and the path
 * "type_date_select". The result comes back as an event-bus message, which is matched on that same
 * name and path. The picked range is kept in a field so that the next popup opens with it.
 */
package com.valtaro.shipper.goods.view.search;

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
import com.valtaro.skin.calendar.CalendarEntity;
import com.valtaro.skin.calendar.CalenderSelectFragment;
import com.valtaro.skin.comm.CommonPopWindowActivity;
import com.valtaro.skin.search.SearchConditionsFragment;
import com.valtaro.skin.widget.SkinEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 搜索条件
 */
public class GoodsSearchCndFragment extends SearchConditionsFragment {

    /**
     * Returned by the ButterKnife bind call and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Last range picked in the calendar. It is null until the first reply arrives, and it is
     * passed back into the popup on each tap.
     */
    private CalendarEntity mCalendarEntity;

    @BindView(R.id.sePublishId)
    SkinEditText sePublishId;
    @BindView(R.id.seStartPlate)
    SkinEditText seStartPlate;
    @BindView(R.id.seEndPlate)
    SkinEditText seEndPlate;
    @BindView(R.id.seGoodsName)
    SkinEditText seGoodsName;
    @BindView(R.id.seDate)
    SkinEditText seDate;
    @BindView(R.id.okBt)
    Button okBt;

    @Override
    protected int contentLayoutId() {
        return R.layout.goods_search_condition_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding happens before the super call, so the annotated fields are already set while the
        // superclass runs its own setup.
        unbinder = ButterKnife.bind(this, getLayout());
        super.onViewCreated(view, savedInstanceState);

        UIFormatFactory.numberOfBusiness(sePublishId.getEtBody());
        UIFormatFactory.name(seGoodsName.getEtBody());
        UIFormatFactory.address(seStartPlate.getEtBody());
        UIFormatFactory.address(seEndPlate.getEtBody());

        // Touches on the date field are intercepted, so it acts as a button that opens the
        // calendar rather than taking typed text.
        seDate.setInterceptTouchEvent(true);
        seDate.setOnClickListener(v -> {
            getRouter()
                    .activity(CommonPopWindowActivity.class)
                    .parcelable("obj_parcelable1", mCalendarEntity)
                    .bool("type_boolean_flag", true)
                    .from(GoodsSearchCndFragment.class.getName(), "type_date_select")
                    .target(CalenderSelectFragment.class)
                    .route();
        });
    }

    @Override
    protected SkinEditText[][] onGroupsByOption() {
        // Only slot 1 is filled, with all five inputs. Slot 0 stays null.
        SkinEditText[][] texts = new SkinEditText[2][];
        texts[1] = new SkinEditText[]{sePublishId, seStartPlate, seEndPlate, seGoodsName, seDate};
        return texts;
    }

    @Override
    protected View getSearchView() {
        return okBt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down its views. A second call would reach the
        // binding's already-cleared check.
        unbinder.unbind();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage message) {
        super.onEventBus(message);
        // Only messages sent to this class name on the date-select path are handled, which matches
        // the from() values set on the route in onViewCreated.
        if (MvpEvent.singleCast(message, GoodsSearchCndFragment.class.getName()) &&
                "type_date_select".equals(message.to().path())) {
            // A message that does not carry a CalendarEntity yields null here, and the field text
            // is then left unchanged.
            mCalendarEntity = objectSafely(message.obj(), CalendarEntity.class);
            if (mCalendarEntity != null) {
                String start = TimeUtil.dateText(mCalendarEntity.getStartDate().getTime(), "yyyy-MM-dd");
                String end = TimeUtil.dateText(mCalendarEntity.getEndDate().getTime(), "yyyy-MM-dd");
                // Both ends are formatted as yyyy-MM-dd and joined with "至", giving text of the
                // form start至end.
                seDate.getEtBody().setText(start + "至" + end);
            }
        }
    }
}
