-- Stand-in tables of the platform's terminal, resource spec and characteristic spec modules.
-- resource_full_id lists the ids from the root asset down to this one, comma-separated.
CREATE TABLE IF NOT EXISTS res_terminal (
    resource_id VARCHAR(64) PRIMARY KEY,
    resource_code VARCHAR(64),
    resource_name VARCHAR(255),
    resource_type INT,
    spec_id BIGINT,
    resource_full_id VARCHAR(1000),
    data_status INT,
    region_id VARCHAR(64),
    asset_catalog_id VARCHAR(64),
    create_date DATETIME,
    done_date DATETIME
);

-- resource_id is the parent of rel_resource_id.
CREATE TABLE IF NOT EXISTS res_terminal_rela (
    resource_id VARCHAR(64),
    rel_resource_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS cb_spec (
    spec_id BIGINT PRIMARY KEY,
    spec_name VARCHAR(255)
);

-- char_spec_type: 1 static, 2 measured, 3 calculated.
CREATE TABLE IF NOT EXISTS cb_char_spec (
    char_spec_id BIGINT PRIMARY KEY,
    spec_id BIGINT,
    char_spec_code VARCHAR(64),
    char_spec_name VARCHAR(255),
    char_spec_type VARCHAR(8)
);

-- Each target column holds a JSON object of characteristic code to value; event_time is epoch milliseconds.
CREATE TABLE IF NOT EXISTS res_terminal_data_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    resource_id VARCHAR(64),
    task_instance_id VARCHAR(64),
    measure_target TEXT,
    calculate_target TEXT,
    static_target TEXT,
    event_time BIGINT
);
