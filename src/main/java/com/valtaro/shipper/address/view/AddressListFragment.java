/*
 * Lists the saved addresses of one kind with pull-to-load paging, and works either as a picker or,
 * in manager mode, as an editor. onCreate reads the kind (dictAddress) and the mode (isManager)
 * from the routing bundle. The list and delete requests go through PstContactAddress, which asks
 * provide for the request object and reports back through onMvpSuccess. Picking an item multicasts
 * it to ContactAddressActivity and closes the screen. Editing and adding open other fragments, and
 * single-cast "insert" or "update" events make this list reload.
 */
package com.valtaro.shipper.address.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.arch.protocol.IMvpMessage;
import com.oxandon.mvp.env.MvpEvent;
import com.oxandon.mvp.ui.widget.AlertTemple;
import com.valtaro.shipper.R;
import com.valtaro.shipper.address.model.ContactAddressEntity;
import com.valtaro.shipper.address.presenter.PstContactAddress;
import com.valtaro.shipper.address.view.adapter.ContactAddressAdapter;
import com.valtaro.shipper.common.event.PullLoadAction;
import com.valtaro.shipper.common.model.SearchLimit;
import com.valtaro.skin.adapter.CommonAdapter;
import com.valtaro.skin.comm.LayoutAssistant;
import com.valtaro.skin.comm.SkinListViewFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListFragment extends SkinListViewFragment<ContactAddressEntity, PullLoadAction>{

    /**
     * "startAddress" and "targetAddress" select the matching titles. Any other value gets the
     * generic title here and type 20 in provide.
     */
    private String dictAddress;
    private boolean isManager;
    /**
     * Row whose item or element was last tapped; provide reads it when building the delete
     * request. The starting value of -1 fails provide's range check.
     */
    private int lastClickPosition  = -1;

    @Override
    public String getName() {
        if("startAddress".equals(dictAddress)){
            return "常用启运地管理";
        }else if("targetAddress".equals(dictAddress)){
            return "常用目的地管理";
        }else{
            return "常用地址管理";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = routing().bundle();
        dictAddress = bundle.getString("type_string_flag","");
        isManager = bundle.getBoolean("type_boolean_flag", false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, getLayout());
    }

    @Override
    protected LayoutAssistant.Builder layoutOption(LayoutAssistant.Builder builder) {
        return super.layoutOption(builder).setHead(true).setBack(true);
    }

    @Override
    protected CommonAdapter<ContactAddressEntity> onBuildAdapter() {
        // Manager mode uses the adapter type with edit elements, and plain item taps then return
        // early, so only element clicks act.
        CommonAdapter<ContactAddressEntity> adapter = new ContactAddressAdapter(getContext(), isManager ? ContactAddressAdapter.TYPE_WITH_EDIT : ContactAddressAdapter.TYPE_NO_EDIT);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(isManager){
                    return;
                }
                // In picker mode, the tapped entity is multicast to a URI whose path is
                // dictAddress, so the receiver can tell which kind was picked. The host activity
                // then finishes.
                lastClickPosition = position;
                Object objEntity = getAdapter().getList().get(position);
                MvpEvent.multiCast(new MvpUri(ContactAddressActivity.class.getName(), dictAddress),objEntity);
                getActivity().finish();
            }

            @Override
            public void onItemElementClick(View view, RecyclerView.ViewHolder holder, int position, int element) {
                // The position is stored before the confirmation dialog opens, so that when the
                // positive button fires the delete, provide can look up the same row.
                lastClickPosition = position;
                if(ContactAddressAdapter.FUNC_DATA_DELETE == element){
                    AlertTemple temple = new AlertTemple("提示","确定删除该地址吗？");
                    temple.setPositiveClick(internalTemple -> quickFunction(PstContactAddress.NAME,PstContactAddress.FUNC_DELETE));
                    getHintView().showAlert(temple,true);
                }else if(ContactAddressAdapter.FUNC_DATA_UPDATE == element){
                    // The edit screen gets the entity as its parcel plus the same kind flag, which
                    // it uses for its title, hints and addressType.
                    ContactAddressEntity entity = getAdapter().getList().get(position);
                    getRouter().target(EditAddressFragment.class).parcelable(entity)
                            .string("type_string_flag",dictAddress).route();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    protected PullLoadAction onBuildPullLoadAction() {
        return new PullLoadAction() {
            @Override
            public void query() {
                quickFunction(PstContactAddress.NAME,PstContactAddress.FUNC_LIST);
            }
        };
    }

    @Override
    public Object provide(IMvpMessage request) {
        Object object = null;
        String path = request.to().path();
        if(PstContactAddress.FUNC_LIST.equals(path)){
            // The pager's own SearchLimit is reused, and its what is reset on each request: 10 for
            // "startAddress" and 20 for anything else.
            SearchLimit limit = getPullLoadAction().getLimit();
            object = limit;
            limit.setWhat("startAddress".equals(dictAddress) ? 10 : 20);
        }else if(PstContactAddress.FUNC_DELETE.equals(path)){
            // A position of -1, or one past the end after the list shrank, yields null, and the
            // presenter then rejects the delete.
            if(lastClickPosition >=0 && lastClickPosition < getAdapter().getList().size()) {
                object = getAdapter().getList().get(lastClickPosition);
            }
        }


        return object;
    }

    @Override
    protected void onMvpSuccess(IMvpMessage data, String path) {
        super.onMvpSuccess(data, path);
        if(PstContactAddress.FUNC_LIST.equals(path)){
            // data.obj() holds the entity list that the presenter stored with setObj.
            onListDataChanged(data.obj(),ContactAddressEntity.class);
        }else if(PstContactAddress.FUNC_DELETE.equals(path)){
            getHintView().showToast("删除成功",-1);
            // Reloads from the server rather than removing the row locally.
            onRefresh();
        }
    }

    @OnClick({R.id.imgHint})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imgHint:
                getRouter().target(InsertAddressFragment.class).string("type_string_flag",dictAddress).route();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IMvpMessage event) {
        super.onEventBus(event);
        // Only events single-cast to this class name are handled. Both paths just reload the list,
        // so the "update" event that EditAddressFragment sends after a save refreshes it.
        if(MvpEvent.singleCast(event,AddressListFragment.class.getName())){
            String path = event.to().path();
            if("insert".equals(path)){
                //新增地址
                safelyRefresh();
            }else if("update".equals(path)){
                //更新地址
                safelyRefresh();
            }
        }
    }
}
