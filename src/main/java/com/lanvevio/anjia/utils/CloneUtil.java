/*
 * Deep-copies an object by round-tripping it: either through fastjson text rebuilt as the object's
 * runtime class, or through Java serialization into a byte array and back. Both routes produce a
 * new object graph rather than shared references. Failures in the serialization route print a
 * stack trace and return null.
 */
package com.lanvevio.anjia.utils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

public class CloneUtil<T> {

    /***
     * 深拷贝一个对象(将使用JSON解析)
     * @param obj 待拷贝的对象
     * @param <T> 对象类型
     * @return 拷贝结果
     */
    public static <T> T deep(T obj){
        return deep(obj, true);
    }

    /***
     * 深拷贝一个对象
     * @param obj 待拷贝的对象
     * @param useJson 是否使用JSON解析，false的话使用对象输出流将对象写入字节数组，再读取该字节数组完成拷贝
     * @param <T> 对象类型
     * @return 拷贝结果
     */
    public static <T> T deep(T obj, boolean useJson){
        if(useJson) {
            // obj.getClass() sets the target type, so obj must be non-null, and only what fastjson
            // writes and can read back gets copied.
            return JSON.parseObject(JSON.toJSONString(obj), (Type) obj.getClass());
        }else{
            try{
                // write
                ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
                ObjectOutputStream outputStream = new ObjectOutputStream(outputBuffer);
                outputStream.writeObject(obj);
                outputStream.flush();
                // Flushing and closing before toByteArray puts all buffered stream data into the
                // array.
                outputStream.close();
                byte[] buffer = outputBuffer.toByteArray();
                outputBuffer.close();
                // read
                ByteArrayInputStream inputBuffer = new ByteArrayInputStream(buffer);
                ObjectInputStream inputStream = new ObjectInputStream(inputBuffer);
                T result = (T) inputStream.readObject();
                inputStream.close();
                inputBuffer.close();
                return result;
            }catch(IOException e){
                e.printStackTrace();
            }catch(ClassNotFoundException e){
                e.printStackTrace();
            }
        }
        // Reached only after one of the exceptions above was caught.
        return null;
    }

}
