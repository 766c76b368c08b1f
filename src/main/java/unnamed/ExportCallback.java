package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives an export from the server, saves it in the cache folder as name plus a time stamp
 * ("client_payments_20240307_1530.csv") and offers it to other apps through the share sheet. A
 * reply typed as PDF is saved as .pdf, anything else as .csv. kind is kept as the callers give it.
 */
public final class ExportCallback implements Callback<ResponseBody> {
    public final int kind;
    public final Context context;
    public final String name;

    public ExportCallback(int kind, Context context, String name) {
        this.kind = kind;
        this.context = context;
        this.name = name;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(context, "Network error: " + t.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            Toast.makeText(context, "Export failed (HTTP " + response.code() + ")", 0).show();
            return;
        }
        MediaType type = body.contentType();
        boolean pdf = type != null && "pdf".equals(type.subtype());
        String mime = pdf ? "application/pdf" : "text/csv";
        File file = new File(context.getCacheDir(), name + "_"
                + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date()) + (pdf ? ".pdf" : ".csv"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.bytes());
        } catch (IOException e) {
            Toast.makeText(context, "Could not save the export: " + e.getMessage(), 0).show();
            return;
        }
        // The authority must match the FileProvider declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Toast.makeText(context, "Export saved: " + file.getName(), 0).show();
        context.startActivity(Intent.createChooser(send, "Share export"));
    }
}
