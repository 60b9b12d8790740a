package com.valvoro.network;

import com.valvoro.preferences.MyPreferences;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

/**
 * Host lookup for the app's clients. A name resolves through the system resolver and the address
 * found is kept with its host (MyPreferences.setIpHost, apart for test builds); when the resolver
 * fails, the kept address of that same host is used.
 */
public class HttpsDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<InetAddress> found = Dns.SYSTEM.lookup(hostname);
            MyPreferences.setIpHost(found.get(0).getHostAddress(), hostname);
            return found;
        } catch (UnknownHostException e) {
            List<String> ipHost = MyPreferences.getIpHost();
            if (ipHost.get(0).isEmpty() || !hostname.equals(ipHost.get(1))) {
                throw e;
            }
            return Collections.singletonList(InetAddress.getByName(ipHost.get(0)));
        }
    }
}
