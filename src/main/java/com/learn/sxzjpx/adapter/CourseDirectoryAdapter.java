/*
 * Feeds an expandable list from a two-level ScormBean tree: the entries of scormBean.childList are
 * the groups, and each group's own childList holds its children. setScormBean numbers the tree
 * once. The adapter creates or reuses one CourseDirectoryAdapterHolder per row view, and that
 * holder pulls its data back through getGroup and getChild. The selected row is kept in clickGroup
 * and clickChild, which every holder reads when colouring its title.
 */
package com.learn.sxzjpx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;

import java.util.LinkedHashMap;

public class CourseDirectoryAdapter extends BaseExpandableListAdapter {
    public ScormBean scormBean;
    /**
     * Maps each child's identifierref to its running number from setScormBean; a duplicate key
     * keeps the later number.
     */
    public LinkedHashMap<String,Integer> itemNumberMap=new LinkedHashMap<>();
    public int mNumber;
    public final CourseBean courseBean;
    /**
     * Selected position read by the holders; a child value of -1 means the group row itself, so a
     * new adapter starts with group 0 selected.
     */
    public int clickChild =-1;
    public int clickGroup =0;
    public CourseDirectoryAdapter(CourseBean courseBean, ScormBean scormBean) {
        setScormBean(scormBean);
        this.courseBean = courseBean;
    }
    public void setScormBean(ScormBean scormBean) {
        this.scormBean=scormBean;
        if (scormBean.childList!=null){
            int number=0;
            for (ScormBean firstItem:scormBean.childList){
                // A group with no children takes up one number but gets no map entry. Example:
                // groups A (none), B (b1, b2) and C (c1) give b1=1, b2=2, c1=3 and mNumber=4.
                if (firstItem.childList==null||firstItem.childList.size()<1){
                    number+=1;
                    continue;
                }
                for (ScormBean childItem:firstItem.childList){
                    itemNumberMap.put(childItem.identifierref,number++);
                }
            }
            mNumber=number;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selected through the list itself; row taps come from the click listener
        // the holder sets in initDownloadBuild.
        return false;
    }

    @Override
    public int getGroupCount() {
        return scormBean.childList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects each group's childList to be non-null.
        return scormBean.childList.get(groupPosition).childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return scormBean.childList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return scormBean.childList.get(groupPosition).childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseDirectoryAdapterHolder adapterItemViewHolder=createAdapterItemViewHolder(convertView,parent);
        adapterItemViewHolder.updateGroup(groupPosition);
        return adapterItemViewHolder.mView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseDirectoryAdapterHolder  adapterItemViewHolder=createAdapterItemViewHolder(convertView,parent);
        adapterItemViewHolder.updateChild(groupPosition,childPosition);
        return adapterItemViewHolder.mView;
    }
    /**
     * Groups and children share one layout, so a recycled view of either kind comes back with its
     * holder in the tag and is rebound by updateGroup or updateChild.
     */
    CourseDirectoryAdapterHolder createAdapterItemViewHolder(View convertView, ViewGroup parent){
        CourseDirectoryAdapterHolder adapterItemViewHolder;
        if (convertView == null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_direcatory, parent, false);
            adapterItemViewHolder = new CourseDirectoryAdapterHolder(view,this);
            view.setTag(adapterItemViewHolder);
        }else {
            adapterItemViewHolder=(CourseDirectoryAdapterHolder)convertView.getTag();
        }
        return adapterItemViewHolder;
    }

    /**
     * 记录选中项的位置
     * @param group
     * @param child
     */
    public void setClickPosition(int group,int child){
           clickGroup=group;
           clickChild=child;
    }
}
