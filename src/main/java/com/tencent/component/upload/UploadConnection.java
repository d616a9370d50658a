/*
 * Runs one upload connection on its own thread: run opens a non-blocking socket to the target,
 * waits on a selector, sends the queued body through UploadSender once connected, and parses what
 * comes back. A reply is either an HTTP response whose header is skipped up to the blank line, or
 * a packet whose first four bytes give its big-endian length. Each complete packet goes to
 * onRecever. Subclasses drive the connection through the protected hooks and setters, and sender
 * supplies the body that write sends. The receive fields are shared by read, readHead, readHttp
 * and readBody and are reset at the start of each loop.
 */
package com.tencent.component.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Set;

public class UploadConnection implements Runnable
{
    private String targetDomain = null;
    private int targetPort = 0;
    /**
     * Milliseconds each selector.select waits; a wait with no ready key ends the connection with
     * error code 1.
     */
    private int timeout = 1000 * 40;
    /**
     * run clears this before each pass, so another connection is made only if retryConnect sets it
     * again during that pass; stop and closeConnect clear it.
     */
    private boolean loopEnable = true;

    private UploadSender uSender;

    protected static final int REQUESTSTATE_TCP = 0; // 无响应头
    protected static final int REQUESTSTATE_HTTP = 1; // 有响应头

    /**
     * Decides whether UploadSender writes an HTTP POST header in front of the body; responseState
     * is separate and is set from what the peer sends back.
     */
    private int requestState = REQUESTSTATE_HTTP; // 处理请求状态
    private SocketChannel nSocketChannel = null;
    private Selector nSelector = null;
    /**
     * Declared length of the packet being received, including its four length bytes; 0 means no
     * length has been read yet.
     */
    private int size = 0; // 包数据尺寸
    /**
     * Bytes held in bRecvData so far; readBody compares it with size to tell when a packet is
     * complete.
     */
    private int receied = 0; // 已接收数据尺寸
    private ByteBuffer bRecvData = null;
    private int responseState = 1; // 接收包类型

    protected UploadConnection()
    {
    }

    public void run()
    {
        if (onThreadStart())
        {
            while (loopEnable)
            {
                // Cleared first so a single pass is the default; a call to retryConnect within the
                // pass requests another.
                loopEnable = false;
                loop();
            }
            onThreadStop();
        }
    }

    private void loop()
    {
        onStartLoop();
        // Receive state is reset so a new connection never continues a partial packet from the
        // previous one.
        size = 0;
        receied = 0;
        bRecvData = null;

        SocketChannel socketChannel;
        Selector selector;
        try
        {
            selector = Selector.open();
            socketChannel = SocketChannel.open();
            socketChannel.socket().setSendBufferSize(1024 * 64);
            socketChannel.socket().setReceiveBufferSize(1024 * 64);
            socketChannel.configureBlocking(false);
            // Only connect readiness is wanted until finishConnect succeeds; registering the
            // channel again later just replaces its interest set.
            socketChannel.register(selector, SelectionKey.OP_CONNECT);
            InetSocketAddress address = new InetSocketAddress(targetDomain, targetPort);
            socketChannel.connect(address);

            nSelector = selector;
            nSocketChannel = socketChannel;

            // The loop has no normal exit: select returning 0 after the timeout falls through to
            // the throw below, and other failures throw out of it, so a pass ends by reporting an
            // UploadException.
            while (0 != selector.select(timeout))
            {
                Set<SelectionKey> selectionKeys = selector.selectedKeys();
                for (SelectionKey selectionKey : selectionKeys)
                {
                    // Connection completion is checked first, so the first selected key finishes
                    // the connect and switches interest to read and write.
                    if (socketChannel.isConnectionPending())
                    {
                        socketChannel.finishConnect();
                        socketChannel.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
                        onFinishConnect();
                    }
                    else if (selectionKey.isWritable())
                    {
                        // write and read return the next interest set, which is registered again
                        // straight away.
                        socketChannel.register(selector, write(socketChannel));
                    }
                    else if (selectionKey.isReadable())
                    {
                        socketChannel.register(selector, read(socketChannel));
                    }
                }
                // Selected keys must be removed by hand, or the same keys would be handled again
                // after the next select.
                selectionKeys.clear();
            }
            throw new UploadException(1, "Selector.select() timeout ip :" + address.getAddress().getHostAddress() + " port :" + address.getPort());
        }
        catch (UploadException e)
        {
            // Codes: 1 timeout, 2 missing file, 3 socket error, 4 closed channel, 5 other I/O, 7
            // anything else; an UploadException thrown on the read path, such as code 11, keeps
            // its own code.
            onErrorConnect(e);
        }
        catch (FileNotFoundException e)
        {
            onErrorConnect(new UploadException(2, e));
        }
        catch (SocketException e)
        {
            onErrorConnect(new UploadException(3, e));
        }
        catch (ClosedChannelException e)
        {
            onErrorConnect(new UploadException(4, e));
        }
        catch (IOException e)
        {
            onErrorConnect(new UploadException(5, e));
        }
        catch (Exception e)
        {
            onErrorConnect(new UploadException(7, e));
        }
        finally
        {
            close();
        }
    }

    /**
     * Shuts down both directions before closing, ignoring each failure, and nulls the fields so a
     * second call does nothing.
     */
    private void close()
    {
        if (nSocketChannel != null)
        {
            try
            {
                nSocketChannel.socket().shutdownInput();
                nSocketChannel.socket().shutdownOutput();
            }
            catch (Exception e)
            {
            }
            try
            {
                nSocketChannel.close();
            }
            catch (Exception e)
            {
            }
            nSocketChannel = null;
        }
        if (nSelector != null)
        {
            try
            {
                nSelector.close();
            }
            catch (Exception e)
            {
            }
            nSelector = null;
        }
    }

    protected void closeConnect()
    {
        // Clearing loopEnable as well keeps run from opening another connection after this one.
        loopEnable = false;
        close();
    }

    /**
     * The new UploadSender reads requestState and targetDomain when it builds the HTTP header, so
     * these should be set first; sended is how many body bytes the peer already has, which lets an
     * upload resume.
     */
    protected void sender(ArrayList<Object> bodyList, long sended, long bodyLength)
    {
        uSender = new UploadSender(bodyList, sended, bodyLength);
    }

    /**
     * Sends pending data; once everything is sent only reading is still of interest.
     */
    private int write(SocketChannel socketChannel) throws IOException
    {
        return (uSender != null && uSender.send(socketChannel)) ? SelectionKey.OP_READ : (SelectionKey.OP_READ | SelectionKey.OP_WRITE);
    }

    private int read(SocketChannel socketChannel) throws IOException
    {
        if (bRecvData == null)
        {
            // Each message starts by reading four bytes into a small buffer, which readHead then
            // classifies.
            bRecvData = ByteBuffer.allocate(4);
        }
        receied += socketChannel.read(bRecvData);
        if (receied < -100)
        {
            throw new UploadException(11, "received data = -1");
        }
        // A 4-byte buffer with no size yet means the first bytes are still being gathered; once it
        // is full, readHead decides the format. Otherwise the bytes go to the HTTP or packet
        // reader chosen by responseState.
        if (size == 0 && bRecvData.capacity() == 4)
        {
            if (bRecvData.hasRemaining())
            {
                return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
            }
            bRecvData.flip();
            byte[] recvData = new byte[bRecvData.limit()];
            bRecvData.get(recvData);
            readHead(recvData);
        }
        else
        {
            if (REQUESTSTATE_HTTP == responseState)
            {
                readHttp();
            }
            else
            {
                readTcp();
            }
        }
        return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
    }

    /**
     * Inspects the first four bytes: either an HTTP status line or a big-endian packet length.
     */
    private void readHead(byte[] recvData)
    {
        byte[] headByte = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            headByte[i] = recvData[i];
        }
        // A reply starting with the ASCII bytes "HTTP" is read into a 200-byte buffer until the
        // header end is found; anything else is taken as a packet length.
        if (isHttpHead(headByte))
        {
            responseState = REQUESTSTATE_HTTP;
            bRecvData = ByteBuffer.allocate(200);
        }
        else
        {
            responseState = REQUESTSTATE_TCP;
            // Big-endian length; for example, the bytes 00 00 01 00 give 256.
            size = bytesToInt(headByte);
            // Lengths above 204800 bytes are reported as error code 6 after the connection is
            // closed.
            if (size > 204800)
            {
                close();
                onErrorConnect(new UploadException(6, "recvData error"));
            }
            else
            {
                ByteBuffer buffer = ByteBuffer.allocate(size);
                // The four length bytes are written back low byte first and copied to the front of
                // the packet buffer along with any bytes that followed them. receied therefore
                // starts at the count already held (4 when only the length was read), and the
                // packet passed to onRecever includes its length field.
                recvData[0] = (byte) (size & 0xFF);
                recvData[1] = (byte) ((size >> 8) & 0xFF);
                recvData[2] = (byte) ((size >> 16) & 0xFF);
                recvData[3] = (byte) ((size >> 24) & 0xFF);
                buffer.put(recvData);
                receied = buffer.position();
                bRecvData = buffer;
            }
        }
    }

    private int readHttp() throws IOException
    {
        // Once readHead has set a size, the rest is plain packet data.
        if (size > 0)
        {
            readBody();
        }
        else if (receied > 0)
        {
            byte[] bOrg = bRecvData.array();
            byte bSerach[] = new byte[] {'\r', '\n', '\r', '\n'};
            int index = findFormByte(bOrg, bSerach);
            // Needs the whole blank line plus the four length bytes after it: for "HTTP/1.1 200
            // OK\r\n\r\n" the index is 19, so at least 23 bytes must be held before readHead gets
            // the bytes from 19 on.
            if (index > -1 && bRecvData.position() >= (index + 4))
            {
                byte[] recvData = new byte[bRecvData.position() - index];
                System.arraycopy(bRecvData.array(), index, recvData, 0, recvData.length);
                readHead(recvData);
                readBody();
            }
            else if (!bRecvData.hasRemaining())
            {
                // Header not complete and buffer full: the buffer is doubled, for example 200 to 400, and the
                // bytes read so far are kept.
                int newSize = bRecvData.limit() * 2;
                ByteBuffer buffer = ByteBuffer.allocate(newSize);
                bRecvData.flip();
                buffer.put(bRecvData);
                bRecvData = buffer;
            }
        }
        return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
    }

    private int readTcp() throws IOException
    {
        readBody();
        return SelectionKey.OP_READ | SelectionKey.OP_WRITE;
    }

    private void readBody()
    {
        if (receied == size)
        {
            byte[] recvData = new byte[bRecvData.limit()];
            System.arraycopy(bRecvData.array(), 0, recvData, 0, recvData.length);
            size = 0;
            receied = 0;
            bRecvData = null;
            onRecever(recvData);
        }
    }

    private int bytesToInt(byte[] b)
    {
        // Most significant byte first.
        return (b[3] & 0xFF) | ((b[2] & 0xFF) << 8) | ((b[1] & 0xFF) << 16) | ((b[0] & 0xFF) << 24);
    }

    /**
     * Returns the index just after the first occurrence of bSerach in bOrg, or -1.
     */
    private int findFormByte(byte[] bOrg, byte[] bSerach)
    {
        // Starting at length-1 keeps the compared window inside bOrg; for "HTTP/1.1 200
        // OK\r\n\r\n" the match ends at 18 and 19 is returned. The scan covers the whole backing
        // array, not just the bytes received.
        for (int i = bSerach.length - 1; i < bOrg.length; i++)
        {
            boolean result = true;
            int bSerachSize = bSerach.length;
            for (int j = 0; j < bSerachSize; j++)
            {
                if (bOrg[i - bSerachSize + j + 1] != bSerach[j])
                {
                    result = false;
                }
            }
            if (result)
            {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Called with each complete packet, length field included; empty by default.
     */
    protected void onRecever(byte[] buffer)
    {

    }

    protected void onFinishConnect()
    {

    }

    /**
     * Receives every error from a connection pass, including the select timeout.
     */
    protected void onErrorConnect(UploadException e)
    {

    }

    /**
     * Returning false makes run skip both the loop and onThreadStop.
     */
    protected boolean onThreadStart()
    {
        return true;
    }

    /**
     * Called at the start of each connection pass, before the socket is opened.
     */
    protected void onStartLoop()
    {
    }

    protected void onThreadStop()
    {

    }

    protected void setTargetDomain(String domain)
    {
        targetDomain = domain;
    }

    protected void setTargetPort(int port)
    {
        targetPort = port;
    }

    protected int getTargetPort()
    {
        return targetPort;
    }

    protected void setTimeout(int timeOut)
    {
        timeout = timeOut;
    }

    protected void setRequestState(int requestState)
    {
        this.requestState = requestState;
    }

    protected int getRequestState()
    {
        return this.requestState;
    }

    /**
     * Must be called during a pass, for example from onErrorConnect, because run clears loopEnable
     * just before each pass.
     */
    protected void retryConnect()
    {
        loopEnable = true;
    }

    protected void stop()
    {
        loopEnable = false;
    }

    /**
     * An interrupt ends the sleep early and is not rethrown.
     */
    protected void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex)
        {
        }
    }

    /**
     * Copies bytes 0 up to position from the backing array, so after putting 10 bytes the result
     * has length 10; the buffer must be array-backed.
     */
    public static byte[] getByteBufferToArray(ByteBuffer buffer)
    {
        byte[] buf = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, buf, 0, buf.length);
        return buf;
    }

    private boolean isHttpHead(byte[] headByte)
    {
        if (headByte == null || headByte.length < 4)
            return false;
        return (headByte[0] == 'H' && headByte[1] == 'T' && headByte[2] == 'T' && headByte[3] == 'P');
    }

    /**
     * One part of the outgoing body, either a file or an in-memory buffer, counting how many of
     * its bytes have gone out so that sending can resume part way.
     */
    private class UploadSendState
    {
        private File file;
        private long size;
        private ByteBuffer buffer;
        private long sended = 0;
        private FileChannel fileChannel;

        public UploadSendState(File file)
        {
            this.file = file;
            size = file.length();
        }

        public UploadSendState(ByteBuffer buffer)
        {
            this.buffer = buffer;
            size = buffer.limit();
        }

        public long getLength()
        {
            return size;
        }

        public void setSended(long sended)
        {
            this.sended = sended;
        }

        public boolean send(SocketChannel socketChannel) throws IOException
        {
            if (file == null)
            {
                // Buffer parts send from offset sended to the limit: with limit 100 and sended 30,
                // the position is set to 30 and up to 70 bytes are written.
                long minSendSize = Math.min(size - sended, buffer.limit());
                int start = (int) (buffer.limit() - minSendSize);
                buffer.position(start);
                sended += socketChannel.write(buffer);
            }
            else
            {
                if (fileChannel == null)
                {
                    // The file is opened on the first send and its length re-read from the
                    // channel; transferTo sends at most what remains after sended.
                    fileChannel = new FileInputStream(file).getChannel();
                    size = fileChannel.size();
                }
                sended += fileChannel.transferTo(sended, size, socketChannel);
            }
            boolean finish = sended < size ? false : true;
            // The file channel is closed once the part has been fully sent.
            if (finish)
            {
                if (fileChannel != null)
                {
                    fileChannel.close();
                }
            }
            return finish;
        }
    }

    /**
     * Sends the parts in order, one at a time, moving to the next only when the current one
     * reports it is finished.
     */
    private class UploadSender
    {
        private UploadSendState state;
        private ArrayList<UploadSendState> stateList = null;
        private int nextIndex = 0;

        public UploadSender(ArrayList<Object> bodyList, long sended, long bodyLength)
        {
            stateList = new ArrayList<UploadSendState>(bodyList.size());
            // HTTP mode adds a POST header as its own first part, with Content-Length set to
            // bodyLength.
            if (requestState == REQUESTSTATE_HTTP)
            {
                String httpHead = "POST /upload HTTP/1.1\r\n" + "User-Agent: Mozilla/4.0\r\n"
                        + "Connection:keep-alive\r\n" + "Host:" + targetDomain + "\r\n"
                        + "Content-Type: application/octet-stream\r\n"
                        + "Content-Disposition: attachment; filename=micromsgresp.dat\r\n" + "Content-Length:"
                        + bodyLength + "\r\n\r\n";
                byte[] bHead = httpHead.getBytes();
                ByteBuffer buf = ByteBuffer.allocate(bHead.length);
                buf.put(bHead);
                UploadSendState state = new UploadSendState(buf);
                stateList.add(state);
            }
            boolean isSetSended = false;
            // The first recognised body item is always sent in full. After it, items the peer
            // already holds are skipped by subtracting their lengths from sended, and the first
            // partly sent item starts at the leftover offset: with sended 150 and later items of
            // 100 and 200, the first is skipped and the second starts at byte 50.
            boolean hasHead = true;
            for (Object obj : bodyList)
            {
                UploadSendState state;
                if (obj instanceof ByteBuffer)
                {
                    state = new UploadSendState((ByteBuffer) obj);
                }
                else if (obj instanceof File)
                {
                    state = new UploadSendState((File) obj);
                }
                else
                {
                    // Items that are neither ByteBuffer nor File are ignored.
                    continue;
                }
                if (hasHead)
                {
                    stateList.add(state);
                    hasHead = false;
                }
                else if (isSetSended || sended < state.getLength())
                {
                    stateList.add(state);
                    if (!isSetSended)
                    {
                        state.setSended(sended);
                        isSetSended = true;
                    }
                }
                else
                {
                    sended -= state.getLength();
                }
            }
            if (stateList.size() > 0)
            {
                state = stateList.get(0);
                nextIndex = 1;
            }
        }

        /**
         * Returns true once all parts have been sent.
         */
        public boolean send(SocketChannel socketChannel) throws IOException
        {
            // With no parts at all, send reports completion at once.
            boolean result = true;
            if (state != null)
            {
                if (state.send(socketChannel))
                {
                    if (nextIndex >= stateList.size())
                    {
                        // Dropping the list after the last part makes later calls return true
                        // without sending anything.
                        state = null;
                        stateList.clear();
                        stateList = null;
                        return true;
                    }
                    state = stateList.get(nextIndex);
                    nextIndex++;
                }
                result = false;
            }
            return result;
        }
    }
}
