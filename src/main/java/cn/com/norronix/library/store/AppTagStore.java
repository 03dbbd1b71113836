/*
 * Keeps app-wide values by key in an in-memory map placed in front of typed preference loaders.
 * Reads check the map first and, on a miss, load from preferences with a loader chosen by type,
 * then cache what was loaded. Writes persist through the matching loader only when the cache flag
 * is set, and update the map in every case. setMapValue drops the key when ObjectUtils.isEmpty
 * judges the value empty, so such values are read from preferences again on the next get.
 */
package cn.com.norronix.library.store;

import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.objectify.BooleanPreferenceLoader;
import cn.com.norronix.library.tools.objectify.LongPreferenceLoader;
import cn.com.norronix.library.tools.objectify.NoSuchPreferenceFoundException;
import cn.com.norronix.library.tools.objectify.ObjectPreferenceLoader;
import cn.com.norronix.library.tools.objectify.StringPreferenceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个 key 值 是可以公用修改的
 */
public class AppTagStore {

    private Map<String,Object> map = new HashMap<>();

    public long getLong(String key,long def){
        Long println = (Long)map.get(key);
        if(println==null){
            LongPreferenceLoader loader = new LongPreferenceLoader(key);
            println = loader.load(def);
            // Whatever the loader returns is cached, so the default only matters on a miss: a
            // later call with another default gets the cached value unless setMapValue dropped it
            // as empty.
            setMapValue(key,println);
        }
        return println;
    }

    public boolean getBoolean(String key,boolean def){
        Boolean println = (Boolean)map.get(key);
        if(println==null){
            BooleanPreferenceLoader loader = new BooleanPreferenceLoader(key);
            println = loader.load(def);
            setMapValue(key,println);
        }
        return println;
    }

    @Deprecated
    public <U> U getObject(Class<U> tClass, String tag){
        Object tObject = map.get(tag);
        if(tObject == null) {
            ObjectPreferenceLoader tObjectPreferenceLoader = new ObjectPreferenceLoader(tag, tClass);
            try {
                tObject = tObjectPreferenceLoader.load();
                if (tObject == null) {
                    tObject = tClass.newInstance();
                }
            }catch (Exception exception){
                LogUtils.e(exception.getMessage());
                try {
                    tObject = tClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        }
        return tClass.cast(tObject);
    }

    /**
     * 存在类 会扩大 存的类 注意类之间兼容性问题
     */
    public <U> U get(Class<U> tClass, String tag){
        Object tObject = map.get(tag);
        if(ObjectUtils.isEmpty(tObject)) {
            // The branches test tClass.isAssignableFrom, so a request for Object.class or
            // CharSequence.class also takes the String branch, and Integer.class shares the Long
            // loader.
            if(tClass.isAssignableFrom(String.class)){
                tObject = new StringPreferenceLoader(tag).load();
            }else if(tClass.isAssignableFrom(Boolean.class)){
                tObject = new BooleanPreferenceLoader(tag).load(false);
            }else if(tClass.isAssignableFrom(Long.class)||tClass.isAssignableFrom(Integer.class)){
                // A Long is cached here; it is narrowed to an Integer on return when Integer.class was requested.
                tObject = new LongPreferenceLoader(tag).load(0l);
            }else {
                ObjectPreferenceLoader tObjectPreferenceLoader = new ObjectPreferenceLoader(tag, tClass);
                try {
                    tObject = tObjectPreferenceLoader.load();
                } catch (NoSuchPreferenceFoundException e) {
                    LogUtils.e(e.getMessage());
                }
            }
            setMapValue(tag,tObject);
        }
        // Example: get(Integer.class, "k") with 5L cached finds a Long that is not an Integer and
        // returns Integer 5, while get(Long.class, "k") returns the Long as it is.
        if(tObject instanceof Long && !tClass.isInstance(tObject)){
            return tClass.cast(Integer.valueOf(((Long) tObject).intValue()));
        }
        return tClass.cast(tObject);
    }

    public void set(boolean cache,String key,Object value){
        if(cache) {
            // A null value deletes the key through a string loader and, through setMapValue, from
            // the map as well.
            if(value==null){
                new StringPreferenceLoader(key).remove();
            }else {
                // Overloads are chosen on the static type, so this branch only runs for values
                // passed as Object or a type with no dedicated overload; the value is saved under
                // its runtime class.
                ObjectPreferenceLoader loader = new ObjectPreferenceLoader(key, value.getClass());
                loader.save(value);
            }

        }
        setMapValue(key,value);
    }

    public void set(boolean cache,String key,Boolean value){
        if(cache) {
            BooleanPreferenceLoader loader = new BooleanPreferenceLoader(key);
            // A value that ObjectUtils.isEmpty judges empty deletes the stored preference instead
            // of being saved.
            if(!ObjectUtils.isEmpty(value)) {
                loader.save(value);
            }else{
                loader.remove();
            }
        }
        setMapValue(key,value);
    }

    public void set(boolean cache,String key,Long value){
        if(cache) {
            LongPreferenceLoader loader = new LongPreferenceLoader(key);
            if(!ObjectUtils.isEmpty(value)) {
                loader.save(value);
            }else{
                loader.remove();
            }
        }
        setMapValue(key,value);
    }

    public void set(boolean cache,String key,Integer value){
        set(cache,key,(long)value);
    }

    public void set(boolean cache,String key,String value){
        if(cache) {
            StringPreferenceLoader loader = new StringPreferenceLoader(key);
            if(!ObjectUtils.isEmpty(value)) {
                loader.save(value);
            }else{
                loader.remove();
            }
        }
        setMapValue(key,value);
    }

    private void setMapValue(String key,Object value){
        if(ObjectUtils.isEmpty(value)){
            map.remove(key);
        }else {
            map.put(key, value);
        }
    }
}
