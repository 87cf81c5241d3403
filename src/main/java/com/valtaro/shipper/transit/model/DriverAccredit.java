/*
 * Holds the driver authentication status code returned for the accredit request and reports
 * whether it equals the accredited code.
 */
package com.valtaro.shipper.transit.model;

public class DriverAccredit {
    public static final String TYPE_UNACCREDIT="00";
    public static final String TYPE_ACCREDITED="01";
    private String authStatus;

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Compares from the constant side, so a null status counts as not accredited, as does any code
     * other than "01".
     */
    public  boolean isAccredited(){
        return TYPE_ACCREDITED.equals(getAuthStatus());
    }

    @Override
    public String toString() {
        return "DriverAccredit{" +
                "authStatus='" + authStatus + '\'' +
                '}';
    }
}
