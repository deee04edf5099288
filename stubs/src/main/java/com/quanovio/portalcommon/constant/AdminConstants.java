// Replacement for the maker's library class com.quanovio.portalcommon.constant.AdminConstants (not served by any registry): written from its callers.
package com.quanovio.portalcommon.constant;

import java.io.File;

/**
 * Constants of the admin service: working directories and the codes stored on its rows.
 */
public final class AdminConstants {

    public static final String SEPA = File.separator;

    /** Working directory of the running service. */
    public static final String SYSTEM_PATH = System.getProperty("user.dir");

    private AdminConstants() {
    }

    /** Directories for generated ability code; each lies directly under the one before or under the service directory. */
    public static final class projectPath {

        public static final String ABILITY_SERVICE_PATH = SYSTEM_PATH + SEPA + "abilityService";

        public static final String ABILITY_JAVA_PATH = ABILITY_SERVICE_PATH + SEPA + "java";

        public static final String ABILITY_CLASS_PATH = ABILITY_SERVICE_PATH + SEPA + "class";

        public static final String ABILITY_JAR_PATH = ABILITY_SERVICE_PATH + SEPA + "jar";

        public static final String ABILITY_XSD_PATH = ABILITY_SERVICE_PATH + SEPA + "xsd";

        public static final String ABILITY_JSON_PATH = ABILITY_SERVICE_PATH + SEPA + "json";

        public static final String ABILITY_LIB_PATH = ABILITY_SERVICE_PATH + SEPA + "lib";

        public static final String ABILITY_WS_PATH = ABILITY_SERVICE_PATH + SEPA + "ws";

        private projectPath() {
        }
    }

    public static final class AttendStatus {

        public static final Integer SIGN_IN = 1;

        public static final Integer SIGN_OUT = 0;

        private AttendStatus() {
        }
    }

    public static final class AbilityType {

        public static final Integer COMBINATION = 1;

        private AbilityType() {
        }
    }

    public static final class AbilityAppCodeSource {

        public static final Integer BODY = 1;

        private AbilityAppCodeSource() {
        }
    }

    /** An ability is a draft until it is submitted. */
    public static final class AbilityDraftType {

        public static final Integer NORMAL = 1;

        public static final Integer DRAFT = 0;

        private AbilityDraftType() {
        }
    }

    public static final class AbilityDeployStatus {

        public static final Integer WAIT0 = 0;

        public static final Integer DEPLOYING = 1;

        public static final Integer SUCCESS = 2;

        public static final Integer FAIL = 3;

        private AbilityDeployStatus() {
        }
    }

    /** ability_app relation of the app that provides an ability. */
    public static final class RelationType {

        public static final Integer PROVIDE = 1;

        private RelationType() {
        }
    }

    public static final class ProvideType {

        public static final Integer PROVIDE_TYPE_TRUE = 1;

        public static final Integer PROVIDE_TYPE_FALSE = 0;

        private ProvideType() {
        }
    }

    /** Call protocol of a region. */
    public static final class Http {

        public static final Integer HTTP_INT = 0;

        public static final Integer HTTPS_INT = 1;

        private Http() {
        }
    }

    /** https authentication of a region: DUBBO is two-way (client certificate). */
    public static final class HttpAuthenticate {

        public static final Integer DUBBO = 1;

        private HttpAuthenticate() {
        }
    }

    /** Region address types: LANDING is the address of the service behind the gateway. */
    public static final class AddrType {

        public static final Integer LANDING = 0;

        private AddrType() {
        }
    }

    public static final class ExtPoint {

        public static final Integer APP_PLUGIN = 1;

        private ExtPoint() {
        }
    }

    public static final class ExtPointType {

        public static final Integer PAGE_POINT = 1;

        private ExtPointType() {
        }
    }

    /** Output clients offered as options: each static field is one option (name = label). */
    public static final class OutputClient {

        public static final String WEB_CLIENT = "WebClient";

        public static final String PUSH_CLIENT = "PushClient";

        private OutputClient() {
        }
    }

    /** Push methods offered as options: each static field is one option (name = label). */
    public static final class PushMethod {

        public static final String KAFKA = "Kafka";

        public static final String ROCKETMQ = "RocketMq";

        public static final String API = "Api";

        private PushMethod() {
        }
    }

    /** Kafka auto.offset.reset values offered as options: each static field is one option. */
    public static final class KafkaAutoOffsetReset {

        public static final String EARLIEST = "earliest";

        public static final String LATEST = "latest";

        public static final String NONE = "none";

        private KafkaAutoOffsetReset() {
        }
    }
}
