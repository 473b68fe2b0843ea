/*
 * Stores and reads ColumnModel rows through the AbDBDaoImpl base class, on the database that
 * DbHelper builds. Each method opens the database, makes one or two base-class calls and closes it
 * again, so no connection stays open between calls. The batch writes and add call
 * setTransactionSuccessful before closing, while updateColumn opens with false and skips that
 * step.
 */
package net.dravator.temp.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.temp.bean.ColumnModel;

/**
 * 栏目订阅数据表功能实现类型
 *
 */
public class ColumnDao extends AbDBDaoImpl<ColumnModel> {

    /**
     * Each DAO instance builds its own DbHelper from the given context.
     */
    public ColumnDao(Context mContext) {
        super(new DbHelper(mContext), ColumnModel.class);
    }


    public boolean insertAll(List<ColumnModel> items)
    {
        long flag = 0;
        startWritableDatabase(true);
        flag = this.insertList(items, true);
        this.setTransactionSuccessful();
        this.closeDatabase(true);
        // True only when insertList returns a positive count; add applies the same test to
        // insert's result.
        return flag > 0;
    }

    /**
     * 添加订阅栏目
     * @param model
     * @return
     */
    public boolean add(ColumnModel model)
    {
        long flag = 0;
        startWritableDatabase(true);
        flag = this.insert(model);
        this.setTransactionSuccessful();
        this.closeDatabase(true);
        return flag > 0;
    }


    /**
     * 读取已经订阅栏目
     */
    public List<ColumnModel> findAll()
    {
        List<ColumnModel> columnModels = null;
        startReadableDatabase(false);
        columnModels = this.queryList();
        this.closeDatabase(false);
        return columnModels;
    }


    /**
     * 保存更新改动栏目本地数据库
     * @param items
     */
    public boolean saveEditAll(List<ColumnModel> items)
    {
        long deleteFlag = 0,insertFlag=0;
        startWritableDatabase(true);
        // Deleting before inserting, inside one open session, makes the stored list a full
        // replacement: rows not in items are gone afterwards.
        deleteFlag = this.deleteAll();
        insertFlag = this.insertList(items, true);
        this.setTransactionSuccessful();
        this.closeDatabase(true);
        // 首次保存时表为空, 删除0条也算成功
        return (deleteFlag >= 0 && insertFlag > 0);
    }

    /**
     * 更新栏目数据
     * @param columnModel
     * @return  true 更新成功 false更新失败
     */
    public boolean updateColumn(ColumnModel columnModel)
    {
        boolean flag = false;

        try {
            startWritableDatabase(false);
            long rows=this.update(columnModel);
            this.closeDatabase(false);
            // An exception anywhere in the try, including one from update, is caught and the
            // method returns false.
            if(rows>0){
                flag=true;
            }
        } catch (Exception e) {


        }
        return flag;
    }
}
