-- Group C: apps, regions, clusters, nodes

CREATE TABLE IF NOT EXISTS app (
    app_id          BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    app_name        VARCHAR(255),
    app_code        VARCHAR(255),
    domain_id       VARCHAR(255),
    area_code       VARCHAR(255),
    industry        VARCHAR(255),
    app_contact     VARCHAR(255),
    app_phone       VARCHAR(64),
    attend_status   INT,
    is_innovated    INT,
    is_provider     INT,
    checkin_time    DATETIME,
    checkout_time   DATETIME,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    remark          VARCHAR(1024),
    PRIMARY KEY (app_id),
    KEY idx_app_hirer_code (hirer_id, app_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_region (
    app_region_id   BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    app_code        VARCHAR(255),
    region_code     VARCHAR(64),
    cluster_id      BIGINT,
    PRIMARY KEY (app_region_id),
    KEY idx_app_region_app (hirer_id, app_code),
    KEY idx_app_region_region (region_code),
    KEY idx_app_region_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_secret (
    app_secret_id   BIGINT       NOT NULL AUTO_INCREMENT,
    app_id          BIGINT,
    app_code        VARCHAR(255),
    cluster_id      BIGINT,
    app_secret      VARCHAR(255),
    public_key      LONGTEXT,
    private_key     LONGTEXT,
    public_secrets  LONGTEXT,
    PRIMARY KEY (app_secret_id),
    KEY idx_app_secret_app (app_id, cluster_id),
    KEY idx_app_secret_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_ext_column (
    app_ext_column_id BIGINT     NOT NULL AUTO_INCREMENT,
    app_id          BIGINT,
    app_one         VARCHAR(1024),
    app_two         VARCHAR(1024),
    app_three       VARCHAR(1024),
    app_four        VARCHAR(1024),
    app_five        VARCHAR(1024),
    PRIMARY KEY (app_ext_column_id),
    KEY idx_app_ext_column_app (app_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_subscribe_deploy (
    subscribe_deploy_id BIGINT   NOT NULL AUTO_INCREMENT,
    ability_app_id  BIGINT,
    cluster_id      BIGINT,
    deploy_user_id  BIGINT,
    deploy_time     DATETIME,
    PRIMARY KEY (subscribe_deploy_id),
    KEY idx_app_subscribe_deploy_aa (ability_app_id),
    KEY idx_app_subscribe_deploy_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS rate_limiter_subscribe (
    rate_limiter_subscribe_id BIGINT NOT NULL AUTO_INCREMENT,
    subscribe_deploy_id    BIGINT,
    rate                   INT,
    capacity               INT,
    daily_capacity         INT,
    single_max_rate        INT,
    single_max_count       INT,
    single_daily_max_count INT,
    create_user_id         BIGINT,
    create_time            DATETIME,
    update_user_id         BIGINT,
    update_time            DATETIME,
    PRIMARY KEY (rate_limiter_subscribe_id),
    KEY idx_rate_limiter_subscribe_sd (subscribe_deploy_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region (
    region_id             BIGINT NOT NULL AUTO_INCREMENT,
    hirer_id              BIGINT,
    region_name           VARCHAR(255),
    region_code           VARCHAR(64),
    region_type           INT,
    haddr_policy          INT,
    protocol_id           BIGINT,
    protocol              VARCHAR(64),
    call_protocol         INT,
    call_authenticate     INT,
    trust_all_certificate INT,
    is_calling_agent      INT,
    attend_status         INT,
    checkin_time          DATETIME,
    checkout_time         DATETIME,
    create_user_id        BIGINT,
    create_time           DATETIME,
    update_user_id        BIGINT,
    update_time           DATETIME,
    remark                VARCHAR(1024),
    PRIMARY KEY (region_id),
    KEY idx_region_code (region_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region_addr (
    region_addr_id  BIGINT       NOT NULL AUTO_INCREMENT,
    region_id       BIGINT,
    addr_type       INT,
    capacity        INT,
    ip              VARCHAR(255),
    port            INT,
    attend_status   INT,
    checkin_time    DATETIME,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (region_addr_id),
    KEY idx_region_addr_region (region_id),
    KEY idx_region_addr_ip (ip, port)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS region_certificate (
    region_certificate_id  BIGINT NOT NULL AUTO_INCREMENT,
    region_id              BIGINT,
    certificate_name       VARCHAR(255),
    certificate            LONGTEXT,
    cer_keypass            VARCHAR(255),
    trust_keystore_name    VARCHAR(255),
    trust_keystore         LONGTEXT,
    trust_keystore_keypass VARCHAR(255),
    create_user_id         BIGINT,
    create_time            DATETIME,
    update_user_id         BIGINT,
    update_time            DATETIME,
    PRIMARY KEY (region_certificate_id),
    KEY idx_region_certificate_region (region_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS cluster (
    cluster_id      BIGINT       NOT NULL AUTO_INCREMENT,
    hirer_id        BIGINT,
    cluster_name    VARCHAR(255),
    cluster_ename   VARCHAR(255),
    center_addr     VARCHAR(1024),
    remark          VARCHAR(1024),
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS node (
    node_id         BIGINT       NOT NULL AUTO_INCREMENT,
    cluster_id      BIGINT,
    node_ip         VARCHAR(255),
    port            INT,
    valid_flag      INT,
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (node_id),
    KEY idx_node_cluster (cluster_id, node_ip, port)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node (
    agent_node_id   BIGINT       NOT NULL AUTO_INCREMENT,
    cluster_id      BIGINT,
    agent_node_ip   VARCHAR(255),
    port            INT,
    protocol        VARCHAR(64),
    valid_flag      INT,
    remark          VARCHAR(1024),
    create_user_id  BIGINT,
    create_time     DATETIME,
    update_user_id  BIGINT,
    update_time     DATETIME,
    PRIMARY KEY (agent_node_id),
    KEY idx_agent_node_cluster (cluster_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_protocol (
    agnet_protocol_id BIGINT     NOT NULL AUTO_INCREMENT,
    agent_node_id   BIGINT,
    protocol_id     BIGINT,
    protocol        VARCHAR(64),
    PRIMARY KEY (agnet_protocol_id),
    KEY idx_agent_protocol_node (agent_node_id),
    KEY idx_agent_protocol_protocol (protocol_id, protocol)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node_dubbo (
    agnet_dubbo_id  BIGINT       NOT NULL AUTO_INCREMENT,
    zk_addr         VARCHAR(1024),
    account         VARCHAR(255),
    dubbo_pwd       VARCHAR(255),
    PRIMARY KEY (agnet_dubbo_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agent_node_hsf (
    agnet_hsf_id    BIGINT       NOT NULL AUTO_INCREMENT,
    edas_addr       VARCHAR(1024),
    tenant_id       VARCHAR(255),
    ak              VARCHAR(255),
    sk              VARCHAR(255),
    PRIMARY KEY (agnet_hsf_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
