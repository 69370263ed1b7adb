/*
 * Shows the company album as a grid whose first cell is an add tile, followed by the pictures
 * loaded from the server. GetImg posts the user id, replaces piclist with the parsed PicBean list
 * and points ImageAdapter at that same list. Tapping the add tile opens SelectDialog: the gallery
 * choice starts XSelectAct with request code 1, and the camera choice writes to photoFile with
 * request code 2, after which XSelectAct is opened on that photo, also with code 1. The code 1
 * result fills imageFiles, SaveImg uploads them and then calls GetImg to reload. The edit toggle
 * isBianji shows delete icons, and deleImage removes a picture on the server before removing it
 * from piclist.
 */
package com.solranex.logisticsbusinesslisting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.logisticsbusinesslisting.base.BaseActivity;
import com.solranex.logisticsbusinesslisting.base.BaseApplication;
import com.solranex.logisticsbusinesslisting.beans.PicBean;
import com.solranex.logisticsbusinesslisting.selecepic.SelectDialog;
import com.solranex.logisticsbusinesslisting.utils.DisplayUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.move.ximageSelector.imageView.XSelectAct;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业相册
 */
public class QiyexiangceActivity extends BaseActivity{
    private GridView gridView;
    private List<PicBean> picBeanList =new ArrayList<>();
    private TextView txt_title;
    private ImageView img_back;
    private TextView tv_bianji;
    /**
     * Edit mode flag read by ImageAdapter.getView: when true, every picture cell except the add
     * tile shows its delete icon; onResume sets it back to false.
     */
    private boolean isBianji = false;
    /**
     * Album as last loaded; GetImg replaces it wholesale, and ImageAdapter then holds this same
     * list object, so removals made in deleImage are what the grid shows.
     */
    private List<PicBean> piclist = new ArrayList<>();
    /**
     * Labels for SelectDialog; SelectPic compares the chosen label with the second entry, and any
     * other choice takes the camera path.
     */
    private List<String> selects = new ArrayList<>();

    private ImageAdapter adapter;
    private File imageFile = null;
    /**
     * Files from the latest selection only; onActivityResult clears it before filling it, and
     * SaveImg sends each entry.
     */
    private ArrayList<File> imageFiles = new ArrayList<>();
    private ArrayList<String> images;
    private String path;
    /**
     * Target file for the camera capture; it is written to and read from the saved state so the
     * code 2 result can still locate the photo if the activity was recreated in between.
     */
    File photoFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyexiangce);
        // Restores photoFile under the same "folder" key that onSaveInstanceState writes.
        if (savedInstanceState != null) photoFile = (File) savedInstanceState.getSerializable("folder");
        gridView = (GridView)findViewById(R.id.gridView);
        txt_title = (TextView)findViewById(R.id.tv_title);
        tv_bianji = (TextView)findViewById(R.id.tv_bianji);
        img_back = (ImageView)findViewById(R.id.img_back);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        selects.add("拍照");
        selects.add("从手机相册选择");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QiyexiangceActivity.this.finish();
            }
        });
        GetImg();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0, the add tile, reacts; picture cells ignore taps. The limit is
                // checked against the loaded count, e.g. 19 pictures opens the picker while 20
                // shows the toast.
                if(position==0){
                    if(piclist.size()>=20) Toast.makeText(QiyexiangceActivity.this,"最多可选择20张相片",Toast.LENGTH_SHORT).show();
                    else SelectPic();
                }
            }
        });
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips edit mode and its label; notifyDataSetChanged makes getView run again so
                // each cell re-evaluates the delete icon visibility.
                if(isBianji){
                    tv_bianji.setText("编辑");
                    isBianji = false;
                    adapter.notifyDataSetChanged();
                }else{
                    tv_bianji.setText("取消");
                    isBianji = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //选择图片弹窗
    private void SelectPic(){
        final SelectDialog dialog = new SelectDialog(QiyexiangceActivity.this,selects);
        dialog.onSelect(new SelectDialog.ICallback() {
            @Override
            public void onChoose(String choose) {
                if(choose.equals("从手机相册选择")){
                    // Passes the current picture count as "number" to XSelectAct; the result
                    // arrives in onActivityResult under request code 1.
                    startActivityForResult(new Intent(getBaseContext(),XSelectAct.class).putExtra("number",piclist.size()), 1);
                }else{
                    // The file is named from the current time in milliseconds and placed in the
                    // NTOCC folder of external storage; mkdir creates only that last folder level.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/NTOCC/",fileName);
                    String path = Environment.getExternalStorageDirectory()+"/NTOCC/";
                    File f = new File(path);
                    if(!f.exists()){
                        f.mkdir();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT tells the camera to write the full image into photoFile, so the
                    // code 2 result reads the picture from that file and not from the returned
                    // intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent, 2);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the album for BaseApplication.i_ui_identifier. The reply is JSON with a string
     * "state", a "message" and a "data" array; "true" rebuilds the grid, and any other state shows
     * the message. Both callbacks dismiss the progress dialog first.
     */
    private void GetImg(){
        final ProgressDialog dialog= new ProgressDialog(QiyexiangceActivity.this);
        dialog.setMessage("加载中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("UserId",""+ BaseApplication.i_ui_identifier);
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://directory.example/App/CompanyAlbum", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("lm",""+responseInfo.result);
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(responseInfo.result !=null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message =JSON.parseObject(responseInfo.result).getString("message");
                    if(state.equals("true")){
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        piclist = JSON.parseArray(data,PicBean.class);
                        // clear then addAll leaves the adapter holding the new piclist object
                        // itself.
                        adapter.clear();
                        adapter.addAll(piclist);
                        adapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(BaseApplication.instance,message,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(BaseApplication.instance,"无法连接服务器",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uploads imageFiles as a multipart POST with one part per file, keyed by index, e.g. three
     * files give liming0, liming1 and liming2, each as image/jpeg. On state "true" the returned
     * data is not used; GetImg reloads the whole album instead.
     */
    private void SaveImg(){
        final ProgressDialog dialog= new ProgressDialog(QiyexiangceActivity.this);
        dialog.setMessage("上传中");
        dialog.setCancelable(true);
        dialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("UserId",""+BaseApplication.i_ui_identifier);
        if(imageFiles !=null){
            for(int i=0;i<imageFiles.size();i++){
                params.addBodyParameter("liming"+i,imageFiles.get(i),"image/jpeg");
            }
        }
        Log.d("lm上传照片","{\"UserId\":\""+BaseApplication.i_ui_identifier+"\"}"+imageFiles.size());
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://directory.example/App/AddCompanyAlbum", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("lm上传照片",""+responseInfo.result);
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(responseInfo.result !=null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message =JSON.parseObject(responseInfo.result).getString("message");
                    if(state.equals("true")){
                        String data = JSON.parseObject(responseInfo.result).getString("data");
                        GetImg();
                    }else{
                        Toast.makeText(BaseApplication.instance,message,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(BaseApplication.instance,"无法连接服务器",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                Log.d("lm上传照片",error.toString());
                Toast.makeText(BaseApplication.instance, "无法连接服务器", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Deletes the picture at this piclist index, which is the grid position minus 1. The bean is
     * captured before the request so the callback removes that object rather than whatever sits at
     * the index by then. No progress dialog is shown here.
     */
    private void deleImage(final int position){
        final PicBean pic = piclist.get(position);
        RequestParams params = new RequestParams();
        params.addBodyParameter("UserId",""+BaseApplication.i_ui_identifier);
        // The server identifies the picture by its I_ca_identifier, sent as "Ids".
        params.addBodyParameter("Ids",""+piclist.get(position).getI_ca_identifier());
        Log.d("lm","{\"UserId\":\""+BaseApplication.i_ui_identifier+"\"}Ids"+piclist.get(position).getI_ca_identifier() );
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST,"http://directory.example/App/DelCompanyAlbum", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("lm",""+responseInfo.result);
                if(responseInfo.result !=null) {
                    String state = JSON.parseObject(responseInfo.result).getString("state");
                    String message =JSON.parseObject(responseInfo.result).getString("message");
                    if(state.equals("true")){
                        // Removal happens only after the server reports success, then the adapter
                        // is repointed and redrawn.
                        piclist.remove(pic);
                        adapter.clear();
                        adapter.addAll(piclist);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(BaseApplication.instance,"删除成功",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(BaseApplication.instance,message,Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(BaseApplication.instance,"无法连接服务器",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(BaseApplication.instance,"无法连接服务器",Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from XSelectAct, either directly or after a photo is taken; its "data"
        // extra is a list of file paths. A cancelled result or null data leaves everything
        // unchanged and uploads nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                images = data.getStringArrayListExtra("data");
                // Clearing first means only this batch is uploaded, not files from an earlier
                // selection.
                imageFiles.clear();
                for(String image:images){
                    File imageFile = new File(image);
                    imageFiles.add(imageFile);
                }
                SaveImg();
            }
        }
        else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Asks the media scanner to index the new photo before XSelectAct is opened on it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri u = Uri.fromFile(photoFile);
                intent.setData(u);
                sendBroadcast(intent);
                // Hands the captured file to XSelectAct as "path" under request code 1, so the
                // photo follows the same upload path as a gallery pick.
                startActivityForResult(new Intent(this,
                        XSelectAct.class).putExtra("path", photoFile.getPath()), 1);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("folder", photoFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground leaves edit mode and resets the label.
        isBianji = false;
        tv_bianji.setText("编辑");
    }

    /**
     * Cell 0 is always the add tile and cell n shows imglist[n-1], so getCount is one more than
     * the list size, e.g. 5 pictures give 6 cells, and a null list gives just the tile.
     */
    class ImageAdapter extends BaseAdapter{
        List<PicBean> imglist;

        public void addAll(List<PicBean> list){
            imglist = list;
        }

        public void clear(){
            imglist =null;
        }
        @Override
        public int getCount() {
            return imglist==null?1:imglist.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return imglist.get(position-1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView = LayoutInflater.from(QiyexiangceActivity.this).inflate(R.layout.item_qiyexiangce_images,null);
            }
            ImageView img_picture = (ImageView)convertView.findViewById(R.id.img_picture);
            ImageView img_delete = (ImageView)convertView.findViewById(R.id.img_delete);
            // Square side is one third of the screen width less 64dp, e.g. 1080 px at density 3:
            // (1080 - 192) / 3 = 296 px.
            int w = (DisplayUtils.getScreenWidthPixels(QiyexiangceActivity.this) - DisplayUtils.dp2px(QiyexiangceActivity.this,64))/3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_picture.getLayoutParams();
            layoutParams.height = w;
            layoutParams.width = w;
            img_picture.setLayoutParams(layoutParams);
            // The delete icon shows only in edit mode and never on the add tile.
            if(isBianji){
                if(position==0){
                    img_delete.setVisibility(View.GONE);
                }else{
                    img_delete.setVisibility(View.VISIBLE);
                }
            }else{
                img_delete.setVisibility(View.GONE);
            }
            if(position==0){
                img_picture.setImageResource(R.mipmap.tianjia);
            }else{

                // Picasso loads the picture's nvc_img_url, resized to 800x800 before it is set on
                // the cell.
                Picasso.with(QiyexiangceActivity.this).load(imglist.get(position-1).getNvc_img_url()).resize(800,800).into(img_picture);
            }
            // The listener is set again on every call because convertView is recycled; it captures
            // this call's position, and position-1 maps it to the piclist index.
            img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleImage(position-1);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
    /**
     * Creates the parent folder (one level only), writes bm as JPEG at quality 80 to path, and
     * returns that file; write errors propagate as IOException.
     */
    public File saveFile(String path, Bitmap bm) throws IOException {
        File dirFile = new File(path).getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }
    /**
     * The first decode, with inJustDecodeBounds set, reads only the size. The sample size divides
     * a landscape width above 480 by 480, or a portrait height above 800 by 800. For example,
     * 3000x2000 gives 3000/480 = 6.25, cast to 6, and 1080x1920 gives 1920/800 = 2.4, cast to 2.
     * Square or small images keep 1. The second decode returns the subsampled bitmap.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1, e.g. when the bounds read yields zero dimensions.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }
}
