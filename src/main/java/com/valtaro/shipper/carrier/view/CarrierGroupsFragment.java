/*
 * Shows a list of carrier groups in one of two modes, chosen by a boolean in the routing bundle.
 * In manager mode, tapping a group opens its member list. In selection mode, the pull view is
 * disabled, a select button appears, and the checked groups are sent to the goods publishing
 * screen. The pull-load action calls the PstMainCarrier group-list function, and provide() answers
 * with the limit and key it needs. onMvpSuccess fills the adapter and re-checks groups the caller
 * passed in.
 */
package com.valtaro.shipper.carrier.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.shipper.carrier.presenter.PstMainCarrier;
import com.valtaro.shipper.carrier.view.adapter.CarrierAdapter;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.goods.view.PublishGoodsFragment;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;
import com.valtaro.skin.decoration.DividerItemDecoration;

import java.util.List;

/**
 * 功 能 ：承运组列表
 */
public class CarrierGroupsFragment extends SkinListViewFragment<CarrierGroupEntity, PullLoadAction> {

    /**
     * Shown only in selection mode; it must be bound before onViewCreated makes it visible.
     */
    @BindView(R.id.btSelect)
    Button mBtSelect;
    /**
     * Read once in onCreate; it drives the title, the adapter, row-click behavior and the
     * selection-only setup.
     */
    private boolean isManager;
    private CarrierAdapter mCarrierAdapter;
    /**
     * Sent as the second element of the group-list request; the presenter adds it only when
     * non-empty.
     */
    private String mQueryKey;
    /**
     * Groups the caller had already chosen, used after each load to pre-check matching rows; null
     * in manager mode.
     */
    private List<CarrierGroupEntity> mCarrierGroups;
    private static final String SELECT_STATUS_ENABLE = "01";
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return builder.setHead(true).setBack(true).setXml(R.layout.carrier_group_fragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to false, which means selection mode.
        isManager = routing().bundle().getBoolean("type_boolean_flag", false);

        if (!isManager) {
            mCarrierGroups = routing().bundle().getParcelableArrayList("type_array_list");
            // Selection mode stores selectStatus "01" in the limit's map before any load runs.
            getPullLoadAction().getLimit().getMap().put("selectStatus", SELECT_STATUS_ENABLE);
        }
    }

    @Override
    public String getName() {
        return isManager ? "我的承运组" : "选择承运组";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding happens before super.onViewCreated, against getLayout(), so mBtSelect is ready
        // for the selection-mode setup below.
        unbinder = ButterKnife.bind(this, getLayout());

        super.onViewCreated(view, savedInstanceState);
        getPullContainer().setPadding(0, ViewUtil.dp2px(getContext(), 10), 0, 0);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(ContextCompat.
                getDrawable(getContext(), R.drawable.driver_dividing_line)));
        if (!isManager) {
            setPullViewEnable(false);
            initSearchLayout();
            mBtSelect.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated.
        unbinder.unbind();
    }

    public void initSearchLayout() {
    }

    @Override
    protected CommonAdapter<CarrierGroupEntity> onBuildAdapter() {
        // Kept in a field because the select button reads the checked groups from it.
        mCarrierAdapter = new CarrierAdapter(getContext(), isManager);

        mCarrierAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only manager mode reacts to row taps; in selection mode checking is left to the
                // adapter.
                if (isManager) {
                    // The tapped group travels as a parcelable, and its team ID as
                    // "type_string_flag", to the member list screen.
                    final CarrierGroupEntity groupEntity = getAdapter().getList().get(position);
                    getRouter().target(CarrierGroupMembersFragment.class).
                            parcelable(groupEntity).
                            string("type_string_flag", groupEntity.getCarrierTeamId()).
                            route();
                }

            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int viewType) {
                // 成员不足的承运组不可选
                if (viewType == CarrierAdapter.ACTION_CARRIER_NOT_MEET_CONDITION) {
                    getHintView().showToast("该承运组没有添加3个及以上的成员，不可使用", -1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        return mCarrierAdapter;
    }

    @OnClick(R.id.btSelect)
    public void onViewClicked() {
        final List<CarrierGroupEntity> groups = mCarrierAdapter.getSelectedCarrierGroups();
        // A null or empty selection keeps the screen open with a toast; otherwise the groups are
        // single-cast to PublishGoodsFragment on path "group" and the activity is closed.
        if (groups != null && groups.size() > 0) {

            MvpEvent.singleCast(new MvpUri(PublishGoodsFragment.class.getName(), "group"), groups);
            getActivity().finish();
        } else {
            getHintView().showToast("至少选择一个承运组", -1);
        }
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                // Dispatches to the presenter by controller name and function path; the presenter
                // then pulls its arguments through provide().
                quickFunction(PstMainCarrier.NAME, PstMainCarrier.FUNC_GROUP_LIST);
            }
        };
    }


    @Override
    public Object provide(IMvpMessage req) {
        // Only the group-list path is answered, in the order the presenter reads: SearchLimit at
        // index 0, key at index 1. Any other path gets null.
        if (PstMainCarrier.FUNC_GROUP_LIST.equals(req.to().path())) {
            return new Object[]{getPullLoadAction().getLimit(), mQueryKey};
        }
        return null;

    }

    @Override
    protected void onMvpSuccess(IMvpMessage req, String path) {
        super.onMvpSuccess(req, path);
        if (PstMainCarrier.FUNC_GROUP_LIST.equals(path)) {

            // Loads the parsed result object into the adapter before pre-selected groups are
            // matched against it.
            onListDataChanged(req.obj(), CarrierGroupEntity.class);
            if (mCarrierGroups != null && getAdapter().getList().size() > 0) {
                // For each pre-selected group, only the first loaded row with the same team ID is
                // checked. For example, pre-selected [A, C] against loaded [A, B, C] checks A and
                // C, while B stays unchecked.
                for (CarrierGroupEntity group : mCarrierGroups) {
                    for (CarrierGroupEntity carrier : getAdapter().getList()) {
                        if (carrier.getCarrierTeamId().equals(group.getCarrierTeamId())) {
                            carrier.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

    }

}
