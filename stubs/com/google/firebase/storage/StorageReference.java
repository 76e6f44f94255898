// Stand-in for the Firebase Storage StorageReference (not served): a file in the local bucket
// folder (see FirebaseStorage), read on a background thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    private static final Executor LEITOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "storage");
        t.setDaemon(true);
        return t;
    });

    private final File arquivo;

    StorageReference(File arquivo) {
        this.arquivo = arquivo;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(arquivo, path));
    }

    /** Fails with FileNotFoundException for a missing object, IOException for one larger than max. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> fonte = new TaskCompletionSource<>();
        LEITOR.execute(() -> {
            try {
                if (arquivo.length() > maxDownloadSizeBytes) {
                    throw new IOException("Objeto maior que " + maxDownloadSizeBytes + " bytes: " + arquivo);
                }
                byte[] dados = new byte[(int) arquivo.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(arquivo))) {
                    in.readFully(dados);
                }
                fonte.setResult(dados);
            } catch (Exception e) {
                fonte.setException(e);
            }
        });
        return fonte.getTask();
    }
}
