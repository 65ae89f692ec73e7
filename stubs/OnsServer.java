// Stand-in for Aliyun ONS: RocketMQ's own name server and broker, and an address server that
// answers every GET with the name server's address.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

public class OnsServer {

  public static void main(String[] args) throws Exception {
    System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
    // Else the name server's own client dials this machine's network address.
    NettyClientConfig namesrvClient = new NettyClientConfig();
    namesrvClient.setScanAvailableNameSrv(false);
    NamesrvController namesrv = new NamesrvController(new NamesrvConfig(), listenOn(9876), namesrvClient);
    namesrv.initialize();
    namesrv.start();

    BrokerConfig brokerConfig = new BrokerConfig();
    brokerConfig.setNamesrvAddr("127.0.0.1:9876");
    brokerConfig.setBrokerIP1("127.0.0.1");
    MessageStoreConfig storeConfig = new MessageStoreConfig();
    storeConfig.setStorePathRootDir(Files.createTempDirectory("ons-store").toString());
    // No replication listener, which binds every address; also skips registering at start.
    storeConfig.setDuplicationEnable(true);
    BrokerController broker = new BrokerController(brokerConfig, listenOn(10911), new NettyClientConfig(), storeConfig);
    broker.initialize();
    broker.start();
    while (namesrv.getRouteInfoManager().getAllClusterInfo().getBrokerAddrTable().isEmpty()) {
      Thread.sleep(100);
      broker.registerBrokerAll(true, false, true);
    }

    HttpServer addressServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
    addressServer.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write("127.0.0.1:9876".getBytes());
      exchange.close();
    });
    addressServer.start();
  }

  static NettyServerConfig listenOn(int port) {
    NettyServerConfig config = new NettyServerConfig();
    config.setBindAddress("127.0.0.1");
    config.setListenPort(port);
    return config;
  }
}
