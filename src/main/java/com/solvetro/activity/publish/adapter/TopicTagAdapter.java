/*
 * Shows each topic string as a tag with a delete icon in a flow layout, and turns the remaining
 * topics into one string. The adapter keeps the same list reference it passes to its base class. A
 * tap on an icon removes the matching entry from that list and calls notifyDataChanged, and both
 * getters read whatever is left.
 */
package com.solvetro.activity.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.Iterator;
import java.util.List;

public class TopicTagAdapter extends TagAdapter<String> {

    private List<String>mTopicList = null;
    private Context mContext = null;

    public TopicTagAdapter(Context context, List<String> mTopicList) {
        super(mTopicList);
        this.mContext = context;
        this.mTopicList = mTopicList;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, final String topic) {
        LayoutInflater inflater = LayoutInflater.from(flowLayout.getContext());
        View tagView = inflater.inflate(R.layout.content_taglayout_publish_topic, flowLayout, false);
        TextView tagTv = tagView.findViewById(R.id.tag_tv);
        ImageView tagIvDel = tagView.findViewById(R.id.tag_iv_del);
        tagTv.setText(topic);
        tagIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null list the tap is ignored and no refresh happens.
                if (mTopicList != null) {
                    for (Iterator<String> iterator = mTopicList.iterator();
                         iterator.hasNext();) {
                        String category = iterator.next();
                        // Matching uses equals and stops at the first hit, so only one copy of a
                        // duplicate goes: tapping either "a" in [a, b, a] leaves [b, a].
                        if (category.equals(topic)) {
                            iterator.remove();
                            break;
                        }
                    }
                    notifyDataChanged();
                }
            }
        });
        return tagView;
    }

    public String getSelectedItems() {
        StringBuilder stringBuilder = new StringBuilder();

        // Every topic gets a trailing comma, the last one included: [a, b] gives "a,b,", and an
        // empty list gives "".
        for(String category : mTopicList){
            stringBuilder.append(category).append(",");
        }

        String categories = stringBuilder.toString();
        stringBuilder.setLength(0);

        return categories;
    }

    public String getSelectedIds() {
        StringBuilder stringBuilder = new StringBuilder();

        for(String category : mTopicList){
            // Each topic is run through the R.string.ids pattern and the results are joined with
            // nothing between them, so any separator has to live in that resource text.
            stringBuilder.append(String.format(mContext.getResources().
                    getString(R.string.ids), category));
        }

        String categories = stringBuilder.toString();
        stringBuilder.setLength(0);

        return categories;
    }
}
