package com.pribetro.school.view.rep;

/**
 * Server address as the ip config request answers it.
 */
public class IpConfigRep {

    private String ip;

    public String getIp() {
        return ip;
    }
}
