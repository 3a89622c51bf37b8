package com.belvodex.hmp_002.service;

/**
 * The scalar outputs of ZMES_GETUSERINFO.
 */
public class OutFields {
    private String WERKS;

    public String getWERKS() {
        return WERKS;
    }
}
