package com.melnetro.zenvevel.service;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import melnetro.basecode.utils.LogUtil;

/**
 * Sends one file to the first Client that connects on port 9999: the file name (UTF), its length
 * (8 bytes), then its bytes. Runs on its own thread and stops after one transfer.
 */
public class Server extends Thread {
    public static final int PORT = 9999;

    private final File mFile;
    private volatile ServerSocket mServerSocket;

    public Server(File file) {
        super("MigrateServer");
        mFile = file;
    }

    @Override
    public void run() {
        try (ServerSocket serverSocket = new ServerSocket(PORT)) {
            mServerSocket = serverSocket;
            try (Socket s = serverSocket.accept();
                 DataOutputStream dos = new DataOutputStream(s.getOutputStream());
                 InputStream in = new FileInputStream(mFile)) {
                dos.writeUTF(mFile.getName());
                dos.writeLong(mFile.length());
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    dos.write(buf, 0, n);
                }
                dos.flush();
                LogUtil.e("文件发送完毕。");
            }
        } catch (IOException e) {
            LogUtil.e("Server: " + e.getMessage());
        } finally {
            mServerSocket = null;
        }
    }

    /** Stops waiting for a client. */
    public void close() {
        ServerSocket ss = mServerSocket;
        if (ss != null) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
    }
}
