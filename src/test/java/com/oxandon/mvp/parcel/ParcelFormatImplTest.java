/*
 * Round-trips entities through ParcelFormatImpl's JSON methods and checks the ExceptionSupply each
 * one returns. Success gives a value with a null exception, and broken input gives a null value
 * with the exception. An empty string gives both null. opt passes its object on only when it is of
 * the asked class.
 */
package com.oxandon.mvp.parcel;

import com.valtaro.shipper.carrier.model.CarrierGroupEntity;
import com.valtaro.shipper.member.model.LoginEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ParcelFormatImplTest {
    private final IParcelFormat parcel = new ParcelFormatImpl();

    @Test
    public void entitiesGoToJsonAndBackAsThePresentersParseTheServersData() {
        CarrierGroupEntity group = new CarrierGroupEntity();
        group.setCarrierTeamId("352612");
        group.setCarrierTeamName("华东组");
        group.setCarrierNum(4);
        group.setChecked(true);
        // The second, empty entity shows that a list with unset fields still serialises; the size
        // check below counts both entries.
        ExceptionSupply<String> json = parcel.string(Arrays.asList(group, new CarrierGroupEntity()));
        assertNull(json.e());

        ExceptionSupply<List<CarrierGroupEntity>> back = parcel.objects(json.supply(), CarrierGroupEntity.class);
        assertNull(back.e());
        assertEquals(2, back.supply().size());
        assertEquals("352612", back.supply().get(0).getCarrierTeamId());
        assertEquals("华东组", back.supply().get(0).getCarrierTeamName());
        assertEquals(4, back.supply().get(0).getCarrierNum());
        // checked was set true before writing yet reads back false, so that flag is not carried
        // through the JSON.
        assertFalse("the screen's check mark is not data", back.supply().get(0).isChecked());

        // The keys mix snake case (user_id, login_name) and camel case (hzPaymentType), and the
        // getters must still find mobile and hzPaymentType.
        LoginEntity login = parcel.object("{\"user_id\":10001,\"login_name\":\"ship1\",\"mobile\":\"13700000001\","
                + "\"hzPaymentType\":\"01\"}", LoginEntity.class).supply();
        assertEquals("13700000001", login.getMobile());
        assertEquals("01", login.getHzPaymentType());

        String[] input = {"ship1", "abc123"};
        // opt returns the very same array when the class matches (assertSame, so no copy is made),
        // and null when it does not, as with String.class asked of a String[].
        assertSame(input, parcel.opt(input, String[].class));
        assertNull(parcel.opt(input, String.class));
    }

    @Test
    public void badJsonGivesTheExceptionAndNoResult() {
        ExceptionSupply<LoginEntity> broken = parcel.object("{\"user_id\":", LoginEntity.class);
        assertNull(broken.supply());
        assertNotNull(broken.e());

        // An object where a list is expected is a failure, not a one-element list.
        ExceptionSupply<List<CarrierGroupEntity>> notAList = parcel.objects("{\"carrierNum\":2}", CarrierGroupEntity.class);
        assertNull(notAList.supply());
        assertNotNull(notAList.e());

        // Empty input is not an error: there is no value and no exception, so a caller must check
        // supply for null even when e() is null.
        ExceptionSupply<LoginEntity> nothing = parcel.object("", LoginEntity.class);
        assertNull(nothing.supply());
        assertNull(nothing.e());
    }
}
