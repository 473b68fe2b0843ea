/*
 * Keeps received push entries in one list, newest first because addPush inserts at index 0.
 * getAlPushEntity hands out that same list, so clear() empties it for every holder.
 */
package net.dravator.temp.push;

import java.util.ArrayList;

/**
 * 推送消息的缓存
 *
 */
public class PushCache{
	
	public ArrayList<PushEntity> alPushEntity = new ArrayList<PushEntity>();
	
	public void addPush(PushEntity pushEntity){
		alPushEntity.add(0, pushEntity);
	}
	
	public void clear(){
		alPushEntity.clear();
	}
	
	public ArrayList<PushEntity> getAlPushEntity() {
		return alPushEntity;
	}
}
