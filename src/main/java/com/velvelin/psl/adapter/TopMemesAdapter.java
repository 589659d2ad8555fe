package com.velvelin.psl.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.velvelin.psl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Shows meme images from a list of URL strings and gives each item a download button and a share
 * button. Images are displayed through Picasso with placeholder and error drawables. Download
 * queues a DownloadManager request that saves into a subfolder of the public Pictures directory.
 * Share writes the bitmap currently shown to a PNG in app storage and offers it through a chooser
 * using a file-provider URI. The static and private helpers fetch images directly over HTTP
 * without Picasso.
 */
public class TopMemesAdapter extends RecyclerView.Adapter<TopMemesAdapter.MemesHolder> {
    private ArrayList<String> dataList;
    /**
     * An Activity is required rather than a plain Context, because the share button starts a
     * chooser activity from it.
     */
    private Activity context;

    public TopMemesAdapter(ArrayList<String> dataList, Activity context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public MemesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_memes, parent,false);
        return new MemesHolder(v);
    }

    /**
     * Opens the connection, then sets the calling thread's StrictMode policy to permit everything,
     * so network access on that thread is not rejected. The policy change stays in effect on that
     * thread after the method returns. Any IOException is printed and gives null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(MemesHolder holder, int position) {
        // Percent-escapes in the stored URL are decoded before Picasso loads it. Until the image
        // arrives, or if loading fails, the placeholder or error drawable is shown.
        String imagUrl = Uri.decode(dataList.get(position));
        Picasso.get().load(imagUrl)
                .placeholder(R.drawable.user_placeholder)
                .error(R.drawable.user_placeholder_error)
                        .into(holder.memeImage);




        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Download image

                String url = dataList.get(position);

               // mkdir creates only the last level, so this works only when the public Pictures
               // directory already exists.
               File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/PSL 2019/");

                if (!direct.exists()) {
                    direct.mkdir();
                    Log.d("TopMemesAdapter", "dir created for first time");
                }

                // The request downloads the undecoded URL string as stored, over Wi-Fi or mobile
                // data but not while roaming, and shows a notification. Every download uses the
                // same title and target name "filename.jpg" in the "PSL 2019" subfolder.
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("filename.jpg")
                        .setMimeType("image/jpeg")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                                File.separator + "PSL 2019" + File.separator + "filename.jpg");

                dm.enqueue(request);

            }
        });

        holder.shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares whatever the ImageView holds at click time, so the image must already be
                // shown. A null URI means nothing is launched.
                final Uri bmpUri = getLocalBitmapUri(holder.memeImage);
                if (bmpUri != null) {
                // Construct a ShareIntent with link to image
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // The read-permission flag lets the receiving app open the content URI without any
                // storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                // Launch sharing dialog for image
                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }

            }
        });

    }

    /**
     * Writes the displayed bitmap to a PNG in app storage and returns the content URI that the
     * app's file provider serves it under, which other apps may read; gives null if the drawable
     * is no bitmap or writing fails.
     */
    private Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // The millisecond timestamp in the name gives each share its own file instead of
            // overwriting the last one.
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // The authority must match a FileProvider declared under the package name plus
            // ".fileprovider", and that provider must cover this directory.
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Rejects URLs whose connection is not HTTP, sends a GET that follows redirects, and returns
     * the body stream only for a 200 response. Any other status gives null. Any exception while
     * connecting becomes a new IOException with the message "Error connecting".
     */
    private InputStream OpenHttpConnection(String urlString)
            throws IOException
    {
        InputStream in = null;
        int response = -1;

        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();

        if (!(conn instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");

        try{
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
            }
        }
        catch (Exception ex)
        {
            throw new IOException("Error connecting");
        }
        return in;
    }

    /**
     * Decodes the stream from OpenHttpConnection into a bitmap. On an IOException it shows the
     * exception message in a short toast and returns null.
     */
    private Bitmap DownloadImage(String URL)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        try {

            in = OpenHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            String error = e1.getMessage();
            Toast.makeText(context, ""+error, Toast.LENGTH_SHORT).show();

        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the meme image, download and share views once per inflated item, and each bind reuses
     * them.
     */
    class MemesHolder extends RecyclerView.ViewHolder{
        ImageView memeImage;
        ImageView download;
        ImageView shareImg;
        public MemesHolder(View itemView) {
            super(itemView);
            memeImage=itemView.findViewById(R.id.memeImage);
            download = itemView.findViewById(R.id.downaload);
            shareImg = itemView.findViewById(R.id.share);
        }
    }
}
