/*
 * Drives a draggable image grid for a publish screen: every cell but the last shows a picked image
 * with its upload status, and the last cell is the add button. Binding a cell whose item is in
 * state 0 starts its upload. uploadImages moves the item to state 1, and the upload callbacks then
 * set state 2 and store the returned URL as the name, or set state 3 on failure. After either
 * outcome they refresh the whole list so convert redraws the status. Clicks on the add cell and
 * the delete icon go to the adapter's child click listener.
 */
package com.solvetro.activity.issue.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetro.R;
import com.solvetro.api.UploadListener;
import com.solvetro.api.configuration.ApiObserver;
import com.solvetro.api.result.common.ImageUploadResult;
import com.solvetro.bean.CommonBean;
import com.solvetro.utils.DensityUtils;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.ImagesUploadUtil;

import java.io.File;
import java.util.List;

public class PublishAddAdapter extends BaseItemDraggableAdapter<CommonBean, BaseViewHolder> {

    public PublishAddAdapter(int layoutResId, @Nullable List<CommonBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommonBean item) {
        RelativeLayout rlAdd = helper.getView(R.id.rl_add);
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ImageView ivImage = helper.getView(R.id.iv_image);
        View divideLine = helper.getView(R.id.line);
        RelativeLayout rlUpload = helper.getView(R.id.rl_upload);
        TextView tvProgress = helper.getView(R.id.tv_progress);

        // Only positions 0 to 8 are shown, so with ten items the add cell at position 9 is hidden
        // and nine images remain.
        if(helper.getAdapterPosition() >= 9){
            helper.itemView.setVisibility(View.GONE);
        }else{
            helper.itemView.setVisibility(View.VISIBLE);
            if(helper.getAdapterPosition() == getData().size() - 1){
                rlUpload.setVisibility(View.GONE);
                rlAdd.setVisibility(View.VISIBLE);
                rlImage.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rlAdd.getLayoutParams();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                // The cell height is the screen width minus a 15dp margin on both sides and three
                // 10dp gaps, split by four; for example, 1080px at 3x density gives (1080 - 90 -
                // 90) / 4 = 225px.
                lp.height = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,15) * 2 - DensityUtils.dp2px(mContext,10) * 3) / 4;
                rlAdd.setLayoutParams(lp);
            }else{
                rlImage.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rlImage.getLayoutParams();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
                lp.height = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext,15) * 2 - DensityUtils.dp2px(mContext,10) * 3) / 4;
                rlImage.setLayoutParams(lp);

                // After an upload the name holds the remote URL, so it takes precedence over the
                // local file path in source; with neither, a default drawable is shown.
                if(!TextUtils.isEmpty(item.getName())){
                    GlideUtil.loadImage(mContext,item.getName(),ivImage);
                }else if(!TextUtils.isEmpty(item.getSource())){
                    GlideUtil.loadImage(mContext,new File(item.getSource()),ivImage);
                }else {
                    ivImage.setImageResource(R.mipmap.ic_def_rounded_avatar);
                }

                // State 0 means the image is not yet uploaded, so binding starts the upload, which
                // switches the state to 1 at once so later rebinds do not start it again.
                if(0 == item.getState()){
                    rlUpload.setVisibility(View.VISIBLE);
                    tvProgress.setText("0%");
                    uploadImages(item.getType(),item.getSource(),item);
                }else if(1 == item.getState()){
                    rlUpload.setVisibility(View.VISIBLE);
                    // The upload listener writes the progress, but it appears only when the cell
                    // is bound again, such as after the list refresh on success or failure.
                    tvProgress.setText(item.getProgress() + "%");
                }else if(2 == item.getState()){
                    rlUpload.setVisibility(View.GONE);
                }else if(3 == item.getState()){
                    rlUpload.setVisibility(View.VISIBLE);
                    // State 3 is set by both failure paths in uploadImages and is the only state
                    // the retry click acts on.
                    tvProgress.setText("上传失败");
                }else{
                    rlUpload.setVisibility(View.VISIBLE);
                    tvProgress.setText("异常情况");
                }

                // Tapping the overlay retries only a failed upload (state 3); in every other state
                // the tap does nothing.
                rlUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(3 == item.getState()){
                            uploadImages(item.getType(),item.getSource(),item);
                        }
                    }
                });
            }
        }

        // Hides the divider on every fourth cell (positions 3, 7 and so on), the last column when
        // four cells share a row as the height formula assumes.
        if(helper.getAdapterPosition() % 4 == 3){
            divideLine.setVisibility(View.GONE);
        }else{
            divideLine.setVisibility(View.VISIBLE);
        }

        helper.addOnClickListener(R.id.rl_add);
        helper.addOnClickListener(R.id.iv_delete);
    }

    /**
     * Uploads the local file at source with the given type and records the result on the item; it
     * returns without doing anything for a null item.
     */
    private void uploadImages(int type, String source, final CommonBean item) {
        if(item == null){
            return;
        }

        // Setting state 1 before the request is sent stops convert from starting a second upload
        // while this one is still running.
        item.setState(1);
        ImagesUploadUtil.getInstance().uploadImageWithProgress(source, type, new ApiObserver.RequestCallback<ImageUploadResult>() {
            @Override
            public void onSucceed(ImageUploadResult imageUploadResult) {
                // A success reply without a file URL is treated the same as a failure, so the cell
                // offers a retry.
                if(imageUploadResult == null || TextUtils.isEmpty(imageUploadResult.getFileUrl())){
                    item.setState(3);
                }else {
                    item.setState(2);
                    item.setName(imageUploadResult.getFileUrl());
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e, int code) {
                item.setState(3);
                notifyDataSetChanged();
            }
        }, new UploadListener() {
            @Override
            public void onRequestProgress(long progress, long total) {
                // The progress is stored as an integer percent; for example, 512 of 2048 gives
                // 51200 / 2048 = 25.
                item.setProgress((int)(progress * 100 / total));
            }
        });
    }
}
