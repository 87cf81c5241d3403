/*
 * MVP dispatcher that GlobalApplication binds at startup. Its only override, support(), returns
 * the presenter classes it handles, grouped by feature. The groups are carrier and address, then
 * common (PstVehicle and PstWxSdk), member login, registration, password, feedback and profile,
 * goods, invoice, transit and financial accounts. A new presenter takes effect only after its
 * class is added to this list.
 */
package com.valtaro.shipper.common;

import android.support.annotation.NonNull;

import com.oxandon.mvp.arch.impl.MvpDispatcher;
import com.oxandon.mvp.arch.protocol.IMvpPresenter;
import com.valtaro.shipper.address.presenter.PstContactAddress;
import com.valtaro.shipper.carrier.presenter.PstMainCarrier;
import com.valtaro.shipper.common.presenter.PstVehicle;
import com.valtaro.shipper.common.presenter.PstWxSdk;
import com.valtaro.shipper.finance.presenter.PstBankAccount;
import com.valtaro.shipper.finance.presenter.PstCapitalFlow;
import com.valtaro.shipper.finance.presenter.PstCapitalRecharge;
import com.valtaro.shipper.finance.presenter.PstCapitalWithDraw;
import com.valtaro.shipper.goods.presenter.PstMainGoods;
import com.valtaro.shipper.goods.presenter.PstPublishGoods;
import com.valtaro.shipper.goods.presenter.PstSelectBiddingList;
import com.valtaro.shipper.invoice.presenter.PstMainInvoice;
import com.valtaro.shipper.member.presenter.PstChangPwd;
import com.valtaro.shipper.member.presenter.PstFeedBack;
import com.valtaro.shipper.member.presenter.PstInitialize;
import com.valtaro.shipper.member.presenter.PstMainPerson;
import com.valtaro.shipper.member.presenter.PstMemberLogin;
import com.valtaro.shipper.member.presenter.PstRoleRegister;
import com.valtaro.shipper.transit.presenter.PstMainTransit;

import java.util.ArrayList;
import java.util.List;

/**
 * 分发器
 */
public class MainDispatcher extends MvpDispatcher {

    @NonNull
    @Override
    protected List<Class<? extends IMvpPresenter>> support() {
        // A new list is built on every call, so no caller shares or changes an earlier result.
        List<Class<? extends IMvpPresenter>> list = new ArrayList<>();
        // The carrier and address presenters come before the commented feature groups.
        list.add(PstMainCarrier.class);
        list.add(PstContactAddress.class);
        //common
        list.add(PstVehicle.class);
        list.add(PstWxSdk.class);
        //member
        list.add(PstChangPwd.class);
        list.add(PstFeedBack.class);
        list.add(PstInitialize.class);
        list.add(PstMainPerson.class);
        list.add(PstMemberLogin.class);
        list.add(PstRoleRegister.class);

        //goods
        list.add(PstMainGoods.class);
        list.add(PstPublishGoods.class);
        list.add(PstSelectBiddingList.class);

        //invoice
        list.add(PstMainInvoice.class);

        //transit
        list.add(PstMainTransit.class);

        //financial account
        list.add(PstBankAccount.class);
        list.add(PstCapitalFlow.class);
        list.add(PstCapitalRecharge.class);
        list.add(PstCapitalWithDraw.class);
        return list;
    }
}
