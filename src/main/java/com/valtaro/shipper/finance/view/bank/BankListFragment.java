/*
 * Shows the user's bank cards and either picks one or manages them, depending on a routing flag
 * read at creation. Taps on a row send the chosen card to subscribers and close the activity; taps
 * on a row's delete or edit element start a PstBankAccount request. lastClickPosition holds the
 * position of the last tap, and provide() later uses it to build a card carrying only the
 * companyBankId. Replies arrive in onMvpSuccess and onMvpFailure, keyed by the same path
 * constants. A dispatch_refresh event addressed to this class reloads the list.
 */
package com.valtaro.shipper.finance.view.bank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oxandon.mvp.arch.impl.MvpMessage;
import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.foundation.utils.FoundAnalysisUtils;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.finance.model.BankCardEntity;
import com.valtaro.shipper.finance.presenter.PstBankAccount;
import com.valtaro.shipper.finance.view.adapter.BankListAdapter;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 银行卡列表
 */
public class BankListFragment extends SkinListViewFragment<BankCardEntity, PullLoadAction> {
    /**
     * 是否为管理界面
     */
    private boolean isManager;
    /**
     * -1 means no row has been tapped yet; getLastClickEntity treats it as no selection.
     */
    private int lastClickPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to false, so the screen opens in pick mode and a row tap returns
        // the card.
        isManager = routing().bundle().getBoolean("type_boolean_flag", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, getLayout());

        // The title-bar action opens an empty card form, the same as the imgHint click handler.
        getSkinTitleBar().setRightContent("新增", -1, v -> {
            FoundAnalysisUtils.doMtjEvent(getContext(), "cy_withdraw_add_account_id");
            // 银行卡信息
            getRouter().target(BankCardFragment.class).route();
        });
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    protected CommonAdapter<BankCardEntity> onBuildAdapter() {
        // TYPE_WITH_EDIT gives rows the delete and update elements handled in onItemElementClick.
        BankListAdapter adapter = new BankListAdapter(getContext(), BankListAdapter.TYPE_WITH_EDIT);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                if (isManager) {
                    // 管理模式：不进行数据设定
                    return;
                }

                lastClickPosition = position;

                BankCardEntity entity = getAdapter().getList().get(position);

                // The card is sent out before finish() so that listeners for dispatch_select get
                // it while this screen is still alive.
                MvpEvent.multiCast(new MvpUri(BankListFragment.class.getName(), "dispatch_select"), entity);

                getActivity().finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder viewHolder, int position, int childId) {
                // The position is stored first because provide() reads it later to build the
                // delete or query argument.
                lastClickPosition = position;
                if (BankListAdapter.FUNC_DATA_DELETE == childId) {
                    AlertTemple temple = new AlertTemple("提示", "是否确认删除该银行信息？");
                    // Deletion starts only when the user confirms the alert; cancelling leaves
                    // lastClickPosition set, but nothing is sent.
                    temple.setPositiveClick(v -> quickFunction(PstBankAccount.NAME, PstBankAccount.FUNC_DELETE));
                    getHintView().showAlert(temple, true);
                    return;
                }
                if (BankListAdapter.FUNC_DATA_UPDATE == childId) {
                    Map<String, Object> params = new HashMap<>();
                    // 进行数据查询，成功后进入到添加界面
                    params.put("type_int_flag", childId);
                    quickFunction(PstBankAccount.NAME, PstBankAccount.FUNC_QUERY_ITEM, params);
                }
            }
        });
        return adapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                quickFunction(PstBankAccount.NAME, PstBankAccount.FUNC_QUERY_LIST);
            }
        };
    }

    @Override
    public String getName() {
        return "我的银行信息";
    }

    @Override
    public Object provide(IMvpMessage message) {
        // Each path returns the argument for that PstBankAccount call. Any other path, or a stale
        // position, gives null.
        String path = message.to().path();

        if (PstBankAccount.FUNC_QUERY_LIST.equals(path)) {
            // 获取分页信息
            return getPullLoadAction().getLimit();
        }

        if (PstBankAccount.FUNC_DELETE.equals(path)) {
            // 删除银行信息
            BankCardEntity last = getLastClickEntity();
            // A null means the stored position is no longer inside the list, for example after a
            // refresh shortened it.
            if (last != null) {
                // Only the id is copied, so the request carries the card's companyBankId and no
                // other field.
                BankCardEntity param = new BankCardEntity();
                param.setCompanyBankId(last.getCompanyBankId());

                return param;
            }
        }

        if (PstBankAccount.FUNC_QUERY_ITEM.equals(path)) {
            // 获取银行信息
            BankCardEntity last = getLastClickEntity();
            if (last != null) {
                BankCardEntity param = new BankCardEntity();
                param.setCompanyBankId(last.getCompanyBankId());

                return param;
            }
        }

        return null;
    }

    private BankCardEntity getLastClickEntity() {
        BankCardEntity last = null;
        // Checking against the current list size keeps a position from an older list from throwing
        // IndexOutOfBounds.
        if (lastClickPosition >= 0 && (lastClickPosition < getAdapter().getList().size())) {
            last = getAdapter().getList().get(lastClickPosition);
        }
        return last;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage message, String path) {
        super.onMvpSuccess(message, path);

        if (PstBankAccount.FUNC_QUERY_LIST.equals(path)) {
            onListDataChanged(message.obj(), BankCardEntity.class);
        } else if (PstBankAccount.FUNC_QUERY_ITEM.equals(path)) {
            // If the flag is missing, the default is -1. It never equals FUNC_DATA_UPDATE, so no
            // form opens.
            int target = message.from().getParams("type_int_flag", Integer.valueOf(-1)).intValue();
            if (BankListAdapter.FUNC_DATA_UPDATE == target) {
                // 只处理修改
                BankCardEntity param = objectSafely(message.obj(), BankCardEntity.class);
                // The queried card is passed as a parcelable, so BankCardFragment opens in edit
                // mode with the server's data and not the row's copy.
                getRouter().target(BankCardFragment.class).parcelable(param).route();
            }
        } else if (PstBankAccount.FUNC_DELETE.equals(path)) {
            getHintView().showToast(message.msg(), Toast.LENGTH_SHORT);
            // After a successful delete, the list reloads from the server and no row is removed
            // locally.
            onRefresh();
        }
    }

    @Override
    protected void onMvpFailure(IMvpMessage message, String path) {
        super.onMvpFailure(message, path);

        if (PstBankAccount.FUNC_QUERY_ITEM.equals(path)) {
            int errorCode = objectSafely(message.obj(), Integer.class);
            // Only error code 2 reloads the list; other failure codes get just the handling in
            // super.onMvpFailure.
            if (2 == errorCode) {
                // 只处理修改
                onRefresh();
            }
        } else if (PstBankAccount.FUNC_DELETE.equals(path)) {
            int errorCode = objectSafely(message.obj(), Integer.class);
            if (2 == errorCode) {
                onRefresh();
            }
        }
    }

    @OnClick(R.id.imgHint)
    public void onClick(View view) {
        if (view.getId() == R.id.imgHint) {
            // 新增银行卡
            FoundAnalysisUtils.doMtjEvent(getContext(), "cy_withdraw_add_account_id");
            getRouter().target(BankCardFragment.class).route();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MvpMessage event) {
        super.onEventBus(event);
        // 点击回调刷新列表自身
        if (MvpEvent.singleCast(event, BankListFragment.class.getName()) && "dispatch_refresh".equals(event.to().path())) {
            lazyRefresh();
        }
    }
}
