// Stand-in for the upload server of the upload component (com.tencent.component.upload), which
// can't be had: written for this project from the component's own upload code. Listens on
// 127.0.0.1 at the upload demo's port; StandInServer starts and stops it.
package standin.server;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Speaks UploadBaseTaskAdapter's protocol over TCP: WUP packets of servant "FileUpload", each a
 * 4-byte big-endian total length and its body, optionally behind an HTTP request head (then the
 * answer has an HTTP response head). A "control" packet is answered with the offset of the bytes
 * already held for the file's MD5; an "upload" head is followed by dataLen bytes of the file from
 * its offset. Once the bytes held come to fileSize and match the MD5, the upload is kept and the
 * answer carries "result", the reply struct named after the request's description ("...Req" gives
 * "...Rsp"). An empty file (a missing one has size 0) is refused. Every answer has "ret": 0, or 1
 * with "msg" when the upload is refused.
 */
public class UploadListener {

    /** One finished upload: who sent it, its description struct and the file's bytes. */
    public static final class Upload {
        public final long uin;
        public final Object desc;
        public final byte[] data;

        Upload(long uin, Object desc, byte[] data) {
            this.uin = uin;
            this.desc = desc;
            this.data = data;
        }
    }

    private static final int MAX_PACKET = 1 << 20;

    private final int port;
    private ServerSocket server;
    private final List<Socket> open = new CopyOnWriteArrayList<Socket>();
    private final List<Upload> uploads = new CopyOnWriteArrayList<Upload>();
    /** Bytes of uploads broken off, by the file's MD5, so that the next try goes on from there. */
    private final Map<String, ByteArrayOutputStream> held = new ConcurrentHashMap<String, ByteArrayOutputStream>();

    public UploadListener(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server = s;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    open.add(c);
                    Thread t = new Thread(() -> serve(c), "stand-in-upload");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stand-in-upload-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException e) {
        }
        for (Socket c : open) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
        server = null;
    }

    public List<Upload> getUploads() {
        return Collections.unmodifiableList(uploads);
    }

    private void serve(Socket c) {
        try (Socket socket = c) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] first = new byte[4];
                try {
                    in.readFully(first);
                } catch (EOFException e) {
                    return;
                }
                boolean http = "POST".equals(new String(first, StandardCharsets.ISO_8859_1));
                if (http) {
                    skipHead(in);
                    in.readFully(first);
                }
                int n = ((first[0] & 0xFF) << 24) | ((first[1] & 0xFF) << 16) | ((first[2] & 0xFF) << 8) | (first[3] & 0xFF);
                if (n < 4 || n > MAX_PACKET) {
                    return;
                }
                byte[] packet = new byte[n];
                System.arraycopy(first, 0, packet, 0, 4);
                in.readFully(packet, 4, n - 4);
                UniPacket request = new UniPacket();
                request.decode(packet);
                byte[] reply = answer(request, in).encode();
                if (http) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                            + reply.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write(reply);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no packet of this protocol
        } finally {
            open.remove(c);
        }
    }

    /** Reads an HTTP request head whose first four bytes are already read, up to its blank line. */
    private static void skipHead(DataInputStream in) throws IOException {
        int last4 = 0;
        while (last4 != 0x0D0A0D0A) {
            last4 = (last4 << 8) | in.readUnsignedByte();
        }
    }

    private UniPacket answer(UniPacket request, DataInputStream in) throws IOException {
        UniPacket reply = new UniPacket();
        reply.setServantName("FileUpload");
        reply.setFuncName(request.getFuncName());
        String md5 = (String) request.get("md5");
        Long fileSize = (Long) request.get("fileSize");
        if (!"FileUpload".equals(request.getServantName()) || md5 == null || fileSize == null) {
            return refuse(reply, "no upload of this service");
        }
        if (fileSize == 0) {
            return refuse(reply, "the file is empty");
        }
        ByteArrayOutputStream bytes = held.get(md5);
        long holds = bytes == null ? 0 : bytes.size();
        if ("control".equals(request.getFuncName())) {
            reply.put("ret", 0);
            reply.put("offset", holds < fileSize ? holds : 0L);
            return reply;
        }
        if (!"upload".equals(request.getFuncName())) {
            return refuse(reply, "unknown function " + request.getFuncName());
        }
        long offset = (Long) request.get("offset");
        long dataLen = (Long) request.get("dataLen");
        String refused = offset + dataLen != fileSize ? "the data is not the rest of the file"
                : offset != 0 && offset != holds ? "offset " + offset + " but " + holds + " bytes held" : null;
        if (refused != null) {
            copy(in, dataLen, new ByteArrayOutputStream());
            return refuse(reply, refused);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (offset != 0) {
            held.remove(md5).writeTo(data);
        }
        try {
            copy(in, dataLen, data);
        } catch (IOException e) {
            held.put(md5, data);
            throw e;
        }
        if (!md5.equals(md5Of(data.toByteArray()))) {
            return refuse(reply, "MD5 differs");
        }
        UniPacket desc = new UniPacket();
        desc.decode((byte[]) request.get("desc"));
        String name = desc.getFuncName();
        uploads.add(new Upload((Long) request.get("uin"), desc.get(name), data.toByteArray()));
        UniPacket result = new UniPacket();
        result.setServantName("FileUpload");
        String rsp = name.replaceFirst("Req$", "Rsp");
        result.setFuncName(rsp);
        result.put(rsp, newStruct("FileUpload." + rsp));
        reply.put("ret", 0);
        reply.put("received", fileSize);
        reply.put("result", result.encode());
        return reply;
    }

    private static void copy(DataInputStream in, long n, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int r = in.read(buffer, 0, (int) Math.min(buffer.length, n));
            if (r < 0) {
                throw new EOFException();
            }
            to.write(buffer, 0, r);
            n -= r;
        }
    }

    private static UniPacket refuse(UniPacket reply, String msg) {
        reply.put("ret", 1);
        reply.put("msg", msg);
        return reply;
    }

    private static JceStruct newStruct(String className) {
        try {
            return (JceStruct) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no reply struct " + className, e);
        }
    }

    private static String md5Of(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
