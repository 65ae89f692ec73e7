/*
 * Sends one message from a standalone main method, following the producer lifecycle: set the
 * properties, create and start the producer, send, print the result, then shut it down before
 * exit.
 */
package demo;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendResult;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class Test {

    public static void main(String[] arg) {
        Properties properties = new Properties();
        properties.put("ProducerId","YOUR_PRODUCER_ID");
        properties.put("AccessKey","YOUR_ACCESS_KEY");
        properties.put("SecretKey","YOUR_SECRET_KEY");
        // As in the web app, the ONSAddr environment variable overrides the default address.
        properties.put("ONSAddr",System.getenv().getOrDefault("ONSAddr","http://onsaddr-internet.aliyun.com/rocketmq/nsaddr4client-internet"));

        Producer producer = ONSFactory.createProducer(properties);
        producer.start();
        Message msg = null;
        try {
            msg = new Message("LANDJS", "TagA", "Hello ONS".getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // Send failures are only printed, so control still reaches the shutdown below.
            SendResult sendResult = producer.send(msg);
            System.out.println(sendResult);
        } catch (Exception ex) {
            // 消息发送失败，仅打印异常
            ex.printStackTrace();
        }
        // 在应用退出前，销毁Producer对象
        producer.shutdown();
    }

}
