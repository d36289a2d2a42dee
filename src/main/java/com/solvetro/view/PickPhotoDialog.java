/*
 * Bottom sheet offering take photo, choose from gallery or cancel, reporting the choice as one of
 * two int constants through OnItemClickListener. It fills BaseDialog's hooks for layout id, view
 * lookup, window sizing and listener wiring, with this class as the single click handler for all
 * three rows. The listener may be given in the constructor or later through its setter.
 */
package com.solvetro.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvetro.R;
import com.solvetro.base.BaseDialog;

public class PickPhotoDialog extends BaseDialog implements View.OnClickListener{

    private OnItemClickListener mListener;
    private TextView tvTakePhoto;
    private TextView tvChoose;
    private TextView tvCancel;

    /**
     * Values passed to onItemClick; a tapped view that is neither cancel nor gallery counts as
     * take photo.
     */
    public static final int TYPE_TAKE_PHOTO = 0x01;
    public static final int TYPE_CHOOSE_PHOTO = 0x02;

    public PickPhotoDialog(Activity activity){
        super(activity, R.style.MyDialogTheme);
    }

    public PickPhotoDialog(Activity activity,OnItemClickListener listener){
        this(activity);
        mListener = listener;
    }

    @Override
    protected void addListener() {
        tvChoose.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void findViews() {
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvChoose = findViewById(R.id.tv_choose_from_gallery);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void onClick(View v) {
        // With no listener set this block is skipped, so a tap on any row, cancel included, only
        // dismisses the dialog.
        if(mListener!=null) {
            if (v.getId() == R.id.tv_cancel) {
                cancel();
            } else {
                // Example: tapping the gallery row passes TYPE_CHOOSE_PHOTO (2); tapping the
                // take-photo row passes TYPE_TAKE_PHOTO (1).
                mListener.onItemClick(v.getId() == R.id.tv_choose_from_gallery ? TYPE_CHOOSE_PHOTO : TYPE_TAKE_PHOTO);
            }
        }
        // Runs after every tap, so the dialog closes whether or not the listener was told.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_photo;
    }

    public interface OnItemClickListener{
        void onItemClick(int type);
    }
}
