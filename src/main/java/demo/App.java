/*
 * Runs a Spring Boot web app whose /test endpoint publishes a fixed message to topic LANDJS
 * through one producer bean, which is configured and started at startup; the endpoint returns the
 * send result, or a 500 response whose body is the caught exception.
 */
package demo;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.bean.ProducerBean;

import java.util.Properties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class App {

  public static void main(String[] args) {
    SpringApplication.run(App.class, args);
  }

  @RequestMapping("/test")
  public Object test() {
    try {
      Message msg = new Message("LANDJS", "TagA", "INFO".getBytes("utf-8"));
      // Through Spring's configuration proxy this call returns the already started singleton bean
      // rather than building a new producer per request.
      return producerBean().send(msg);
    } catch (Exception e) {
      return ResponseEntity.internalServerError().body(e);
    }
  }

  @Bean
  public ProducerBean producerBean() {
    Properties properties = new Properties();
    properties.put("ProducerId","YOUR_PRODUCER_ID");
    properties.put("AccessKey","YOUR_ACCESS_KEY");
    properties.put("SecretKey","YOUR_SECRET_KEY");
    // The ONSAddr environment variable, when set, replaces the default name-server address.
    properties.put("ONSAddr",System.getenv().getOrDefault("ONSAddr","http://onsaddr-internet.aliyun.com/rocketmq/nsaddr4client-internet"));
    ProducerBean producerBean = new ProducerBean();
    producerBean.setProperties(properties);
    producerBean.start();
    return producerBean;
  }
}
