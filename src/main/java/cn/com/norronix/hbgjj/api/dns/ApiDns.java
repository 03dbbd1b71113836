package cn.com.norronix.hbgjj.api.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves every host, an IP address included, to the address the setting {@value #HOST_PROPERTY}
 * names, when it is set; otherwise the system resolves it.
 */
public class ApiDns implements Dns {
    public static final String HOST_PROPERTY = "hbgjj.dns";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String host = System.getProperty(HOST_PROPERTY);
        // Read at every lookup, so a change to the property applies to the next connection.
        if (host == null || host.isEmpty()) {
            return Dns.SYSTEM.lookup(hostname);
        }
        // The hostname is ignored here. A literal IP in the property is parsed without any lookup.
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
