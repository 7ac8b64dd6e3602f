/*
 * Deep-copies an object by round-tripping it either through fastjson text or through Java
 * serialization into a byte array and back.
 */
package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;

// 深复制
public class DeepCopyHelper<T> {

    /**
     * Defaults to the fastjson path.
     */
    public static  <T> T copy(T src){
        return copy(src,true);
    }

    public static  <T> T copy(T src,boolean canJson) {
        if(canJson){
            String text = JSON.toJSONString(src);
            // The target type is the runtime class of src, so a null src throws here. The copy
            // keeps only what fastjson writes and reads back for that class.
            return JSON.parseObject(text, (Type) src.getClass(), new Feature[0]);
        } else {
            T dest = null;
            try {
                // The serialization path needs src and everything it reaches to be Serializable.
                // On IOException or ClassNotFoundException the trace is printed and null is
                // returned.
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(byteOut);
                out.writeObject(src);

                out.flush();
                out.close();

                byte[] bytes = byteOut.toByteArray();
                byteOut.close();

                ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
                ObjectInputStream in = new ObjectInputStream(byteIn);
                dest = (T) in.readObject();
                in.close();
                byteIn.close();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return dest;
        }
    }

}
