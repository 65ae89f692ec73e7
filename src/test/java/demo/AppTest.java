/*
 * Starts the Spring application on a random port and checks that a send yields topic LANDJS and a
 * non-empty message id. It checks this over HTTP and through the program's main method with
 * console output captured.
 */
package demo;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class AppTest {

  @Autowired
  TestRestTemplate rest;

  @Test
  void testSendsInfo() {
    Map<?, ?> result = rest.getForObject("/test", Map.class);
    assertThat(result.get("topic")).isEqualTo("LANDJS");
    assertThat((String) result.get("messageId")).isNotEmpty();
  }

  @Test
  void programPrintsItsSendResult(CapturedOutput output) {
    // Fully qualified because the imported JUnit Test annotation already takes the simple name
    // Test.
    demo.Test.main(new String[0]);
    assertThat(output.getOut()).containsPattern("SendResult\\[topic=LANDJS, messageId=\\w+]");
  }
}
