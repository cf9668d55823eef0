/*
 * Holds the per-session network state for the online evaluation state machine and does its
 * non-blocking socket work. The constructor either stores a literal IP address directly or starts
 * a DnsResolver thread that fills the shared address map, and connect() then opens a non-blocking
 * channel to a stored address. Handlers call sendStart, then sendVoicePackets repeatedly, then
 * resetSending before sendStop, and read replies with readResponse or readResponseAndReset. Each
 * send or read makes a single channel call and keeps partial progress in its buffers, so callers
 * retry on later ticks until the method reports completion.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;

import com.unisound.edu.oraleval.sdk.sep15.SDKError;
import com.unisound.edu.oraleval.sdk.sep15.privprotocol.Attribute;
import com.unisound.edu.oraleval.sdk.sep15.privprotocol.Request;
import com.unisound.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.unisound.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.unisound.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.unisound.edu.oraleval.sdk.sep15.utils.Store;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class OnlinePrivContext extends StatefulContext {

    static Pattern ipPattern = Pattern.compile("([0-9.]+){4}");

    /**
     * Concurrent because the resolver thread writes it while the state-machine thread reads it; it
     * stays empty until resolution finishes.
     */
    final ConcurrentHashMap<String, SocketAddress> addresses = new ConcurrentHashMap<>(1);
    SocketChannel channel;
    /**
     * Limit set by sendStart from the oral text length and checked by exceedsTimeout.
     */
    int timeoutMs;

    /**
     * Index of the next stored opus frame to send; it advances only when a frame is copied into a
     * packet.
     */
    int packIndex;
    /**
     * Holds the packet being written and keeps its unsent bytes between calls while writable is
     * false; resetSending nulls it so sendStop can put the stop request here.
     */
    ByteBuffer packetBuffer = ByteBuffer.allocate(1200);
    /**
     * Sized from the head's body length once the head is fully read; null means no body read has
     * started.
     */
    ByteBuffer bodyBuffer = null;
    /**
     * Fixed 8-byte response head, filled across as many reads as it takes.
     */
    ByteBuffer headBuffer = ByteBuffer.wrap(new byte[8]);
    /**
     * False while packetBuffer still holds bytes that an earlier write did not send.
     */
    boolean writable = true;
    SDKError error;
    private boolean finished;
    /**
     * Default ceiling for exceedsDelay; sendStart can only raise it.
     */
    int maxDelayMs = 1000;

    private String result;
    private String url;
    final boolean resolvingDns;

    public OnlinePrivContext(String host0, int port) {
        super("cOnlinePriv");
        // A literal address is stored at once, so hasAddresses is true immediately; otherwise the
        // map stays empty until the resolver thread finishes.
        if (ipPattern.matcher(host0).matches()) {
            resolvingDns = false;
            addresses.put(host0, new InetSocketAddress(host0, port));
        } else {
            resolvingDns = true;
            new Thread(new DnsResolver(this, host0, port)).start();
        }
    }

    /**
     * Makes one write call and reports whether the buffer was fully drained; on a non-blocking
     * channel a partial write returns false and the caller later resends the rest from the same
     * buffer position.
     */
    public static boolean writeAll(ByteChannel ch, ByteBuffer buffer) throws IOException {
        int wSize = 0;
        wSize = ch.write(buffer);
        if (wSize > 0) {
            LogBuffer.ONE.i("OnlinePriv", "wrote " + wSize + " bytes to network as required " + buffer.limit());
        }
        return buffer.limit() == buffer.position();
    }

    public SDKError getError() {
        return error;
    }

    /**
     * Reads the head first, then sizes and reads the body, resuming partial buffers on later
     * calls; the buffers are not cleared afterwards, so a further call delivers the same head and
     * body again.
     */
    SDKError readResponse(Response response) {
        SDKError error = null;
        try {
            boolean readHead = readAll(channel, headBuffer);
            if (readHead) {
                response.setHead(headBuffer.array());
                // Allocated only when null, so a partly read body keeps filling the same buffer on
                // later calls.
                if (bodyBuffer == null) {
                    bodyBuffer = ByteBuffer.wrap(new byte[response.BodyLen]);
                }
                boolean readBody = readAll(channel, bodyBuffer);
                if (readBody) {
                    response.setBody(bodyBuffer.array());
                }
            }
        } catch (Exception e) {
            // Any exception becomes network error -6, while readResponseAndReset uses -5.
            error = new SDKError(SDKError.Category.Network, -6, e);
        }
        return error;
    }

    /**
     * Builds the start request from the session attributes, sends it in one write, and derives the
     * timing limits from the oral text length.
     */
    SDKError sendStart(String devInfo, String devId, String userId, String sessionId, String appKey, String oralText, String serviceType) {
        Set<Attribute> as = new HashSet<Attribute>(10);
        as.add(new Attribute(2, "opus"));
        as.add(new Attribute(19, devInfo));
        as.add(new Attribute(18, devId));
        // A null user id falls back to the device id for attribute 12.
        if (userId != null) {
            as.add(new Attribute(12, userId));
        } else {
            as.add(new Attribute(12, devId));
        }
        as.add(new Attribute(29, "1"));
        as.add(new Attribute(24, oralText));
        as.add(new Attribute(25, serviceType));
        as.add(new Attribute(28, sessionId));
        for (Attribute a : as) {
            LogBuffer.ONE.i("OnlinePriv", String.format("%x:%s", a.Code, a.Value));
        }
        // the app key is added after logging so it is not written to the log
        as.add(new Attribute(13, appKey));

        try {
            Request req = new Request(1, as);
            byte[] bb = req.ToBytes();
            int writeLen = channel.write(ByteBuffer.wrap(bb));
            // The start request is not retried: a partial write is reported as network error -2.
            if (writeLen != bb.length) {
                return new SDKError(SDKError.Category.Network, -2, new RuntimeException("short write for start:" + writeLen));
            }
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -2, e);
        }
        // Both limits grow for each started group of ten characters. For 25 characters, (25+9)/10
        // = 3, so stDelay is 1500 ms and raises maxDelayMs from 1000, and timeoutMs becomes 3000.
        // Empty text gives 0 for both and leaves maxDelayMs as it was.
        int stDelay = ((oralText.length() + 9) / 10) * 500;
        if (stDelay > maxDelayMs) {
            maxDelayMs = stDelay;
        }
        timeoutMs = ((oralText.length() + 9) / 10 * 1000);
        return null;
    }

    public void setError(SDKError error) {
        this.error = error;
    }

    void setResult(String result) {
        this.result = result;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * True only when the given delay is strictly beyond maxDelayMs; an equal value does not
     * exceed.
     */
    boolean exceedsDelay(int delayMs) {
        return delayMs > maxDelayMs;
    }

    /**
     * Same incremental read as readResponse, but once the body is complete it clears the head
     * buffer and drops the body buffer so the next call starts a new response.
     */
    SDKError readResponseAndReset(Response response) {
        SDKError error = null;
        try {
            boolean readHead = readAll(channel, headBuffer);
            if (readHead) {
                response.setHead(headBuffer.array());
                if (bodyBuffer == null) {
                    bodyBuffer = ByteBuffer.wrap(new byte[response.BodyLen]);
                }
                boolean readBody = readAll(channel, bodyBuffer);
                if (readBody) {
                    response.setBody(bodyBuffer.array());
                    headBuffer.clear();
                    bodyBuffer = null;
                }
            }
        } catch (Exception e) {
            error = new SDKError(SDKError.Category.Network, -5, e);
        }
        return error;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    boolean hasAddresses() {
        return addresses.size() > 0;
    }

    /**
     * The parameter shadows the field; the value passed in is compared with the limit set by
     * sendStart.
     */
    boolean exceedsTimeout(int timeoutMs) {
        return timeoutMs > this.timeoutMs;
    }

    /**
     * One read call; true only when the buffer is full, so a read of -1 at end of stream just
     * returns false without throwing.
     */
    public boolean readAll(ByteChannel ch, ByteBuffer buffer) throws IOException {
        int rSize = 0;
        rSize = ch.read(buffer);
        if (rSize > 0) {
            LogBuffer.ONE.i("OnlinePriv", "read " + rSize + " bytes from network");
        }
        return buffer.limit() == buffer.position();
    }

    /**
     * Sends stored opus frames as packets until the channel stops taking a whole packet or no
     * frames remain; a null return only means no exception occurred, not that everything was sent.
     */
    SDKError sendVoicePackets() {
        SDKError error = null;
        try {
            // A packet left half-written by an earlier call must finish first, or clear() below
            // would overwrite its unsent bytes.
            if (!writable) {
                writable = writeAll(channel, packetBuffer);
            }
            while (writable && packIndex < Store.THIS.opus.packCount()) {
                packetBuffer.clear();
                Request.putVoiceHeadButLeaveBodyLengthUnknown(packetBuffer);
                // A frame is added only while it is strictly smaller than the remaining budget:
                // with 100-byte frames, 11 fit (1182 down to 82) and the 12th waits for the next
                // packet.
                int remain = 1182;
                while (packIndex < Store.THIS.opus.packCount()) {
                    byte[] frame = Store.THIS.opus.get(packIndex, Store.Consumer.onlinePriv);
                    if (remain > frame.length) {
                        packetBuffer.put(frame);
                        remain -= frame.length;
                        packIndex++;
                    } else {
                        break;
                    }
                }
                Request.putVoiceTail(packetBuffer);
                // The body length is patched in only after the frames are known, then flip()
                // readies the buffer for writing.
                Request.setFinalBodyLen(packetBuffer);
                packetBuffer.flip();
                writable = writeAll(channel, packetBuffer);
            }
        } catch (Exception e) {
            error = new SDKError(SDKError.Category.Network, -3, e);
        }
        return error;
    }

    /**
     * Any unsent part of a voice packet is dropped; the false flag and null buffer make the next
     * sendStop build and send the stop request.
     */
    void resetSending() {
        writable = false;
        packetBuffer = null;
    }

    /**
     * Returns true once the stop request is fully written, and a partial write keeps the buffer so
     * a later call resumes it. If writable is already true nothing is written, so resetSending
     * must come first.
     */
    boolean sendStop() throws SDKErrorException {
        if (!writable) {
            try {
                if (packetBuffer == null) {
                    Request request = new Request(16, new HashSet<Attribute>());
                    packetBuffer = ByteBuffer.wrap(request.ToBytes());
                }
                int bw = channel.write(packetBuffer);
                if (packetBuffer.hasRemaining()) {

                    LogBuffer.ONE.w("OnlinePriv", "short wrote for stop:" + bw);
                    writable = false;
                } else {
                    writable = true;
                }
            } catch (Exception e) {
                // Write failures surface as an SDKErrorException carrying network error -4,
                // whereas the other send and read methods return their error.
                throw new SDKErrorException(new SDKError(SDKError.Category.Network, -4, e));
            }
        }
        return writable;
    }

    /**
     * 连接任意一个地址
     *
     * @return error
     */
    SDKError connect() {
        SDKError error = null;
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            // Only the first address the map yields is tried; with an empty map no connect call is
            // made and no error is returned.
            Collection<SocketAddress> values = addresses.values();
            for (SocketAddress address : values) {
                // On a non-blocking channel this normally just starts the connection, and
                // finishConnect must be polled until it returns true.
                channel.connect(address);
                break;
            }
        } catch (Exception e) {
            error = new SDKError(SDKError.Category.Network, -1, e);
        }
        return error;
    }

    boolean finishConnect() throws IOException {
        return channel.finishConnect();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Close failures are ignored and the channel is nulled, so a second call does nothing.
     */
    public void close() {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {

            }
            channel = null;
        }
    }

    String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
