/*
 * Shows the members of one carrier team as a pull-to-load list. The team id comes from the
 * fragment arguments in onCreate; each query sends a message through PstMainCarrier, provide
 * answers that message with the page limit and team id, and a success result is turned into member
 * rows by onListDataChanged. When that request fails with code 2, the team list fragment is sent a
 * refresh event and this screen goes back.
 */
package com.valtaro.shipper.carrier.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.utils.ViewUtil;
import com.valtaro.shipper.R;
import com.valtaro.shipper.carrier.model.CarrierMemberEntity;
import com.valtaro.shipper.carrier.presenter.PstMainCarrier;
import com.valtaro.shipper.carrier.view.adapter.CarrierMemberAdapter;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;
import com.valtaro.skin.decoration.DividerItemDecoration;

/**
 * 功 能 ：承运组成员列表
 */
public class CarrierGroupMembersFragment extends SkinListViewFragment<CarrierMemberEntity, PullLoadAction> {

    /**
     * Team whose members are listed; stays null when the arguments lack the key, and is then sent
     * as null with each request.
     */
    private String mTeamId;
    private Unbinder unbinder;

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no team to query, so a toast is shown and the hosting
        // activity goes back.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTeamId = bundle.getString("type_string_flag");
        } else {
            getHintView().showToast("承运组ID不能为空", Toast.LENGTH_SHORT);
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Bound to the layout returned by getLayout before the superclass setup, and released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getLayout());
        super.onViewCreated(view, savedInstanceState);
        // Adds 10 dp of space above the list and separates rows with the divider drawable.
        getPullContainer().setPadding(0, ViewUtil.dp2px(getContext(), 10), 0, 0);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(ContextCompat.
                getDrawable(getContext(), R.drawable.driver_dividing_line)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected CommonAdapter<CarrierMemberEntity> onBuildAdapter() {
        CarrierMemberAdapter carrierMemberAdapter = new CarrierMemberAdapter(getContext());

        // This listener acts on no clicks: taps and element taps do nothing, and long presses
        // return false so they are not consumed.
        carrierMemberAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int viewType) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return carrierMemberAdapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                // No parameters are passed here; provide below supplies them when the message for
                // this function asks.
                quickFunction(PstMainCarrier.NAME, PstMainCarrier.FUNC_GROUP_MEMBER_LIST);
            }
        };
    }


    @Override
    public Object provide(IMvpMessage req) {
        // For the member-list request, returns the page limit from the pull-load action followed
        // by the team id, in that order; any other path gets null.
        if (PstMainCarrier.FUNC_GROUP_MEMBER_LIST.equals(req.to().path())) {
            return new Object[]{getPullLoadAction().getLimit(), mTeamId};
        }
        return null;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage req, String path) {
        super.onMvpSuccess(req, path);
        // The base class handles the result first, then the result object is converted into
        // CarrierMemberEntity rows for the list.
        if (PstMainCarrier.FUNC_GROUP_MEMBER_LIST.equals(path)) {
            onListDataChanged(req.obj(), CarrierMemberEntity.class);
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage req, String path) {
        super.onMvpFailure(req, path);
        if (PstMainCarrier.FUNC_GROUP_MEMBER_LIST.equals(path)) {//失败码为2时回退到承运组列表，并通知其刷新
            // Code 2 is acted on only when the failure object is an Integer; other failures get
            // only the base class handling. The event is addressed by the CarrierGroupsFragment
            // class name with the dispatch_refresh path, so the team list is notified before this
            // screen goes back to it.
            if (req.obj() instanceof Integer && 2 == objectSafely(req.obj(), Integer.class)) {
                MvpEvent.singleCast(new MvpUri(CarrierGroupsFragment.class.getName(), "dispatch_refresh"), "");
                getActivity().onBackPressed();
            }
        }

    }

    @Override
    public String getName() {
        return "日常管理承运组";
    }

}
