/*
 * Shows a mixed list of evaluation entries as headers, switch rows with one photo slot, comment
 * rows and blank rows, choosing the layout per position from each model's hide flag and type.
 * showStep sets a from–to window and marks every model outside it hidden, so those rows render
 * blank, and binding returns early for them. Switch rows write the switch state and its matching
 * score back into the model and notify OnItemChangeStatusListener. Comment rows copy edited text
 * into the model through a TextWatcher that is swapped on each bind. Photo taps go to
 * OnChoiceImageListener with slot 0. The setters for token, edit mode and photo mode change only
 * rows bound afterwards.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import fpt.inf.rad.core.image.helper.ImageUtils;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.listener.OnRequestGetImageListener;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.BaseAdapterModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;

public class EvaluateQualityPopContainerAdapter<T extends BaseAdapterModel> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Models return one of these from getType. Any other value, and TYPE_HIDE from a hidden model,
     * inflates the empty layout.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_HIDE = 4;
    public static final int TYPE_HAS_COMMENT = 5;
    /**
     * Index of the only photo slot the rows use. It is passed to isImageEmpty, getImages and the
     * image listener.
     */
    public static final int FIRST_POSITION_IMAGE = 0;
    public static final int TWO_POSITION_IMAGE = 1;
    private List<T> list;
    private String token;
    private OnItemChangeStatusListener mOnItemChangeStatusListener;


    private Context context;

    /**
     * from and to bound the visible window, inclusive. to == -1 means there is no window, so every
     * position is bound.
     */
    private int from = 0;
    private int to = -1;
    private OnChoiceImageListener mOnChoiceImageListener;
    private boolean isEditImage;
    private boolean isDisableEdit;
    /**
     * Defaults to true, so the photo area shows for switched-off items until a caller turns it
     * off.
     */
    private boolean isEnableTakePhoto = true;

    public EvaluateQualityPopContainerAdapter(Context context) {
        this.context = context;
    }

    public EvaluateQualityPopContainerAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
        isDisableEdit = false;
    }

    /**
     * Replaces the list without notifying RecyclerView. notifyDataChange does both.
     */
    public void setData(List<T> list) {
        this.list = list;
    }

    public void setEditImage(boolean editImage) {
        isEditImage = editImage;
    }

    public void setEnableTakePhoto(boolean enableTakePhoto) {
        isEnableTakePhoto = enableTakePhoto;
    }

    public void setOnChoiceImageListener(OnChoiceImageListener listener) {
        this.mOnChoiceImageListener = listener;
    }

    public void setOnItemChangeStatusListener(OnItemChangeStatusListener listener) {
        this.mOnItemChangeStatusListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Maps the view type from getItemViewType to a layout and holder. The image listener is
        // handed over here, so setOnChoiceImageListener reaches only holders created after it is
        // called.
        switch (viewType) {

            case TYPE_ITEM:
                viewHolder = new ItemViewHolder(inflater.inflate(
                        R.layout.evaluate_quality_pop_item_content,
                        viewGroup, false), mOnChoiceImageListener);
                break;

            case TYPE_HEADER:
                viewHolder = new HeaderViewHolder(inflater.inflate(
                        R.layout.evaluate_quality_pop_item_header,
                        viewGroup, false
                ));
                break;

            case TYPE_HAS_COMMENT:
                viewHolder = new ItemHasCommentsViewHolder(inflater.inflate(
                        R.layout.evaluate_quality_pop_item_comment,
                        viewGroup, false));
                break;

            default:
                viewHolder = new HideViewHolder(inflater.inflate(
                        R.layout.evaluate_quality_pop_item_empty,
                        viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {

        if (list == null || list.isEmpty()) {
            return TYPE_HEADER;
        }

        // The hide flag takes priority over the model's own type, which is how showStep turns rows
        // blank.
        if (list.get(position).isHide()) {
            return TYPE_HIDE;
        } else {
            return list.get(position).getType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BaseAdapterModel item = list.get(position);

        // The window check runs before any view is touched. With showStep(3, 5), position 2
        // returns here and position 4 binds. A TYPE_HIDE row must stay outside the window, because
        // inside it the HideViewHolder reaches the final exception.
        if (to != -1) {
            if (!(from <= position && to >= position)) {
                return;
            }
        }

        // Regex replacements strip every newline and carriage return, so "Cable\r\nbox" becomes
        // "Cablebox" before it is logged and shown.
        String titleData = item.title.replaceAll("\\n", "").replaceAll("\\r", "");
        Log.i("item", "Adapter -> from: " + from + "\tto:" + to + "\tdata: " + titleData);

        if (holder instanceof HeaderViewHolder) {

            ((HeaderViewHolder) holder).mTxtTitle.setText(titleData);

        } else if (holder instanceof ItemHasCommentsViewHolder && item instanceof EvaluateQualityItem) {

            final EvaluateQualityItem newModel = (EvaluateQualityItem) item;
            ItemHasCommentsViewHolder itemHasCommentsViewHolder = (ItemHasCommentsViewHolder) holder;
            itemHasCommentsViewHolder.mTxtTitle.setText(titleData);

            // The old watcher must come off before setEnableNote calls setText. Otherwise it would
            // fire and copy this model's comment into the model the holder showed before.
            if (itemHasCommentsViewHolder.mCommentWatcher != null) {
                itemHasCommentsViewHolder.mEdtComment.removeTextChangedListener(
                        itemHasCommentsViewHolder.mCommentWatcher);
            }
            // When editing is disabled, the comment shows in a read-only, scrollable TextView
            // instead of the EditText.
            itemHasCommentsViewHolder.setEnableNote(!isDisableEdit, newModel.getComment());

            itemHasCommentsViewHolder.mCommentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // i2 is the count of inserted characters, so deletions never pass this check.
                    // afterTextChanged still records every change, including deletions, so the
                    // model always ends with the full current text.
                    if (i2 > 0 && !DoubleClickChecker.isDoubleClick(100)) {
                        newModel.setComment(s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    newModel.setComment(editable.toString());
                }
            };
            itemHasCommentsViewHolder.mEdtComment.addTextChangedListener(
                    itemHasCommentsViewHolder.mCommentWatcher);

        } else if (holder instanceof ItemViewHolder && item instanceof EvaluateQualityItem) {

            final ItemViewHolder holderItem = (ItemViewHolder) holder;
            Log.i("item", "onBindViewHolder item: " + item.toString());
            holderItem.mTxtTitle.setText(titleData);
            // Detaching the listener before restoring the recycled switch keeps setChecked from
            // firing the previous binding's listener and changing that item's status and score.
            holderItem.mSwStatus.setOnCheckedChangeListener(null);
            holderItem.mSwStatus.setChecked(item.getStatus());

            final EvaluateQualityItem model = (EvaluateQualityItem) item;

            // The switch and both image buttons are enabled or disabled together, so a read-only
            // list blocks status changes and photo edits alike.
            if (isDisableEdit) {

                holderItem.mSwStatus.setEnabled(false);
                holderItem.imgAddImage.setEnabled(false);
                holderItem.imgCancelImage.setEnabled(false);

            } else {
                holderItem.mSwStatus.setEnabled(true);
                holderItem.imgAddImage.setEnabled(true);
                holderItem.imgCancelImage.setEnabled(true);
            }

            // The photo area shows only when photos are enabled and the item's status is false.
            holderItem.mLayoutImage.setVisibility(
                    isEnableTakePhoto && !item.getStatus() ? View.VISIBLE : View.GONE
            );

            // Only the first image is loaded, and only while the switch is off and the slot is
            // filled. Otherwise the slot is cleared, so a recycled row does not keep the photo of
            // the item it showed before.
            if (!item.getStatus() && !model.isImageEmpty(FIRST_POSITION_IMAGE)) {

                // The cast assumes getImages holds ImageBase objects.
                ImageBase imageHash = (ImageBase) model.getImages().get(FIRST_POSITION_IMAGE);

                // An image with neither path nor link has nothing to fetch, so it counts as
                // loaded. Otherwise isLoaded follows the outcome of the ImageUtils load callback.
                if (TextUtils.isEmpty(imageHash.getPath()) && TextUtils.isEmpty(imageHash.getLink())) {
                    model.isLoaded = true;
                } else {
                    ImageUtils.setImageToView(
                            holderItem.imgAddImage, holderItem.imgViewImage, imageHash,
                            holderItem.imgCancelImage, token, context, getIStorageVersion(),
                            new OnRequestGetImageListener() {
                                @Override
                                public void onLoadFailed(String message) {
                                    model.isLoaded = false;
                                }

                                @Override
                                public void onLoadSuccess(String message) {
                                    model.isLoaded = true;
                                }
                            });
                }
            } else {
                Common.clearImageToView(context, holderItem.imgAddImage, holderItem.imgViewImage,
                        holderItem.imgCancelImage);
            }

            // Attached only after the state is restored, so only user toggles reach it. Checking
            // stores getScoreHigh and unchecking stores getScoreLow. The photo area hides while
            // checked, and stays hidden whenever photos are disabled.
            holderItem.mSwStatus.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            item.setStatus(holderItem.mSwStatus.isChecked());

                            String score = getScoreByStatus(holderItem.mSwStatus.isChecked(), model);
                            model.setScore(score);

                            if (mOnItemChangeStatusListener != null) {
                                mOnItemChangeStatusListener.onItemChangeStatus(
                                        position, holderItem.mSwStatus.isChecked());
                            }

                            if (isEnableTakePhoto) {
                                holderItem.mLayoutImage.setVisibility(
                                        item.getStatus() ? View.GONE : View.VISIBLE);
                            } else {
                                holderItem.mLayoutImage.setVisibility(View.GONE);
                            }
                        }
                    });
            // The switch already holds this value, so CompoundButton sees no change and does not
            // fire the listener just attached.
            holderItem.mSwStatus.setChecked(item.getStatus());
        } else {
            // Reached by any other pairing, such as a HideViewHolder inside the window or a
            // comment or switch row whose model is not an EvaluateQualityItem.
            throw new RuntimeException("there is no type that matches the type "
                    + "make sure your using types correctly");
        }
    }

    private IStorageVersion getIStorageVersion() {
        return CoreUtilHelper.getIStorageVersionByContext(context);
    }

    /**
     * Picks the score string to store after a toggle: high when checked, low otherwise.
     */
    private String getScoreByStatus(boolean isChecked, EvaluateQualityItem item) {
        return isChecked ? item.getScoreHigh() : item.getScoreLow();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Requires a non-null list. On six items, showStep(2, 4) hides 0, 1 and 5 and shows 2 to 4.
     * showStep(any, -1) shows every item.
     */
    public void showStep(int start, int end) {
        from = start;
        to = end;

        for (int i = 0; i < list.size(); i++) {

            if (to == -1) {
                list.get(i).isHide = false;
                continue;
            }

            if (from <= i && to >= i) {
                list.get(i).isHide = false;
            } else {
                list.get(i).isHide = true;
            }
        }

        // A full refresh is needed so getItemViewType is asked again and rows switch between blank
        // and real layouts.
        notifyDataSetChanged();
    }

    public void notifyDataChange(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setDisableEditData(boolean disableEditData) {
        isDisableEdit = disableEditData;
    }

    /**
     * Switch row holder. Its listener is fixed at creation, and the clicks report
     * FIRST_POSITION_IMAGE with getAdapterPosition, which RecyclerView gives as NO_POSITION (-1)
     * while the row has no current position.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public TextView mTxtTitle;
        public SwitchCompat mSwStatus;
        public LinearLayout mLayoutImage;

        public ImageView imgAddImage;
        public ImageView imgViewImage;
        public ImageView imgCancelImage;
        private OnChoiceImageListener listener;

        public ItemViewHolder(View view, OnChoiceImageListener listener) {
            super(view);
            this.listener = listener;
            mTxtTitle = view.findViewById(R.id.txt_title_item);
            mSwStatus = view.findViewById(R.id.sw_status_item);
            mLayoutImage = view.findViewById(R.id.layout_item_image);

            imgAddImage = view.findViewById(R.id.img_add_1);
            imgViewImage = view.findViewById(R.id.img_1);
            imgCancelImage = view.findViewById(R.id.img_cancel_1);

            imgAddImage.setOnClickListener(this);
            imgViewImage.setOnClickListener(this);
            imgCancelImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // View and add are debounced with a 500 ms DoubleClickChecker window. Remove is passed
            // through on every tap.
            switch (view.getId()) {
                case R.id.img_1:
                    if (listener != null) {
                        if (!DoubleClickChecker.isDoubleClick(500)) {
                            listener.onViewImage(FIRST_POSITION_IMAGE, getAdapterPosition());
                        }
                    }
                    break;

                case R.id.img_add_1:
                    if (listener != null) {
                        if (!DoubleClickChecker.isDoubleClick(500)) {
                            listener.onAddImage(FIRST_POSITION_IMAGE, getAdapterPosition());
                        }
                    }
                    break;

                case R.id.img_cancel_1:
                    if (listener != null) {
                        listener.onRemoveImage(FIRST_POSITION_IMAGE, getAdapterPosition());
                    }
                    break;
            }
        }
    }


    /**
     * mCommentWatcher holds the watcher attached on the last bind so the next bind can detach it.
     */
    public static class ItemHasCommentsViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtTitle;
        TextView mTxtComment;
        EditText mEdtComment;
        TextWatcher mCommentWatcher;

        public ItemHasCommentsViewHolder(View view) {
            super(view);

            mTxtTitle = view.findViewById(R.id.txt_title_item);
            mEdtComment = view.findViewById(R.id.edt_comment);

            mTxtComment = view.findViewById(R.id.txt_comment);
            mTxtComment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Asks the view two levels up not to intercept touches, so dragging inside the
                    // comment scrolls the text instead of the list.
                    v.getParent().getParent()
                            .requestDisallowInterceptTouchEvent(true);

                    int action = event.getAction();

                    switch (action & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_SCROLL:
                            // Let the parent intercept touch events again.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                    return false;
                }
            });

            mEdtComment.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The claim is made only while the EditText has focus. Unfocused, touches
                    // reach the list as usual.
                    if (mEdtComment.hasFocus()) {
                        view.getParent().getParent()
                                .requestDisallowInterceptTouchEvent(true);
                        int action = event.getAction();
                        switch (action & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_SCROLL:
                                // Let the parent intercept touch events again.
                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                return true;
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * An editable row shows the EditText with the comment. A read-only row shows the TextView
         * with scrolling movement and the same text.
         */
        public void setEnableNote(boolean isEnable, String comment) {
            if (isEnable) {
                mEdtComment.setVisibility(View.VISIBLE);
                mTxtComment.setVisibility(View.GONE);
                mEdtComment.setText(comment);
            } else {
                mEdtComment.setVisibility(View.GONE);
                mTxtComment.setVisibility(View.VISIBLE);
                mTxtComment.setMovementMethod(new ScrollingMovementMethod());
                mTxtComment.setText(comment);
            }
        }
    }

    /**
     * Blank row used for hidden items and any unknown view type.
     */
    protected static class HideViewHolder extends RecyclerView.ViewHolder {
        public HideViewHolder(View view) {
            super(view);

        }
    }

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView mTxtTitle;

        public HeaderViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txt_title_header);

        }
    }

    /**
     * i is the image slot index, always FIRST_POSITION_IMAGE in the shown holder, and position is
     * the adapter position.
     */
    public interface OnChoiceImageListener {

        void onAddImage(int i, int position);

        void onRemoveImage(int i, int position);

        void onViewImage(int i, int position);
    }

    public interface OnItemChangeStatusListener {

        void onItemChangeStatus(int position, boolean isChecked);

    }

}
