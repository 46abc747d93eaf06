CREATE TABLE IF NOT EXISTS cb_process_def (
    process_def_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_def_code VARCHAR(64),
    process_def_name VARCHAR(255),
    trigger_type VARCHAR(64),
    trigger_condition VARCHAR(1000),
    process_cfg LONGTEXT,
    process_template LONGTEXT,
    process_def_status VARCHAR(8),
    process_context LONGTEXT,
    priority VARCHAR(8),
    remarks VARCHAR(1000),
    state VARCHAR(8),
    icon_url VARCHAR(1000),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);

CREATE TABLE IF NOT EXISTS cb_process_def_item (
    process_def_item_id VARCHAR(64) PRIMARY KEY,
    process_def_id VARCHAR(64),
    asset_model_id VARCHAR(64),
    process_def_item_code VARCHAR(64),
    process_def_item_name VARCHAR(255),
    process_def_item_type VARCHAR(64),
    priority VARCHAR(8),
    remarks VARCHAR(1000),
    state VARCHAR(8),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);

CREATE TABLE IF NOT EXISTS cb_process_def_item_output (
    output_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_def_item_id VARCHAR(64),
    cha_spec_id VARCHAR(64),
    cha_spec_code VARCHAR(64),
    priority VARCHAR(8),
    remarks VARCHAR(1000),
    state VARCHAR(8),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);

CREATE TABLE IF NOT EXISTS cb_process_inst (
    process_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_name VARCHAR(255),
    process_def_id VARCHAR(64),
    asset_model_id VARCHAR(64),
    asset_id VARCHAR(64),
    process_template LONGTEXT,
    priority VARCHAR(8),
    stauts_date DATETIME,
    process_status VARCHAR(8),
    remarks VARCHAR(1000),
    state VARCHAR(8),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);

CREATE TABLE IF NOT EXISTS cb_process_inst_item (
    process_item_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_def_item_id VARCHAR(64),
    process_id BIGINT,
    asset_model_id VARCHAR(64),
    asset_id VARCHAR(64),
    priority VARCHAR(8),
    remarks VARCHAR(1000),
    state VARCHAR(8),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);

CREATE TABLE IF NOT EXISTS cb_prod_scheduling_jobs (
    task_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    process_id VARCHAR(64),
    task_name VARCHAR(255),
    scheduling_pacing VARCHAR(16),
    unit VARCHAR(8),
    task_status VARCHAR(8),
    priority VARCHAR(8),
    stauts_date DATETIME,
    remarks VARCHAR(1000),
    state VARCHAR(8),
    region_id VARCHAR(64),
    create_date DATETIME(6)
);
