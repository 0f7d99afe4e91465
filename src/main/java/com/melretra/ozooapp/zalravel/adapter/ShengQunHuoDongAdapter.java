/*
 * Binds a list of GushengYiXunEntity items to rows showing a thumbnail, title and description, and
 * opens NewsMessageDetailActivity with the item's id when the row layout is tapped. Rows are
 * reused through a ViewHolder kept as the view tag, and the image view's own tag remembers the
 * last loaded picture URL so a reused row skips reloading the same image.
 */
package com.melretra.ozooapp.zalravel.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.GushengYiXunEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.newmsg.NewsMessageDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShengQunHuoDongAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, not copied; getCount reads its size on every call.
     */
    private ArrayList<GushengYiXunEntity> mList;
    private BaseActivity mContext;

    public ShengQunHuoDongAdapter(BaseActivity context, ArrayList<GushengYiXunEntity> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here and id 0 in getItemId; getView reads row data from mList
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_fragment_main_zixun, null);
            holder.mIvPicture = (ImageView) view.findViewById(R.id.iv_news_picture);
            holder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.mTvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.mLayout = (LinearLayout) view.findViewById(R.id.item_guahao_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final GushengYiXunEntity mEntity = mList.get(position);
        // When ZalraVelUtils.isNotEmpty rejects litpic, the placeholder avatar is set and no
        // load starts.
        if (!ZalraVelUtils.isNotEmpty(mEntity.litpic)) {
            holder.mIvPicture.setImageResource(R.drawable.icon_docter_head_empty);
            // Clearing the URL tag makes sure a later item with a picture on this recycled view
            // triggers a load.
            holder.mIvPicture.setTag(null);
        } else {
            // Loads only when the view has no URL tag or a different one; a recycled row still
            // tagged with the same litpic keeps its image without a new request.
            if ((holder.mIvPicture.getTag() == null) || !(holder.mIvPicture.getTag().toString().equals(mEntity.litpic))) {
                ImageLoader.getInstance().displayImage(mEntity.litpic, holder.mIvPicture, mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
                holder.mIvPicture.setTag(mEntity.litpic);
            }
        }
     if (ZalraVelUtils.isNotEmpty(mEntity.title)) {
            holder.mTvTitle.setText(mEntity.title);
        } else {
            // An empty title or description shows a dash instead.
            holder.mTvTitle.setText("——");
        }
        if (ZalraVelUtils.isNotEmpty(mEntity.description)) {
            holder.mTvContent.setText(mEntity.description);
        } else {
            holder.mTvContent.setText("——");
        }

        // A new listener is set on each bind, capturing this position's entity, so a recycled row
        // opens the item it currently shows.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("newsID", mEntity.id);
                bundle.putInt("isMainPage", 1);
                Intent intent = new Intent(mContext, NewsMessageDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView mIvPicture;
        TextView mTvTitle;
        TextView mTvContent;
        LinearLayout mLayout;
    }
}
