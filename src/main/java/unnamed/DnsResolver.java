/*
 * Runs on a thread started by the context constructor, building the host's socket address and
 * putting it into the context's concurrent address map.
 */
package unnamed;

import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.net.InetSocketAddress;

//异步的解析域名
class DnsResolver implements Runnable {

    final OnlinePrivContext context;
    final String host;
    final int port;

    DnsResolver(OnlinePrivContext host0, String host, int port) {
        context = host0;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            // The InetSocketAddress constructor does the name lookup, so this blocking call stays
            // off the state-machine thread.
            context.addresses.put(host, new InetSocketAddress(host, port));
        } catch (Exception e) {
            LogBuffer.ONE.e("OnlinePriv", "resolve dns", e);
        }
    }
}
