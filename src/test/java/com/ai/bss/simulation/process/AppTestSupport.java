/*
 * Boots the whole application against its own test database with a mock MVC client, and empties
 * every listed table before each test. Subclasses get the autowired MockMvc and JdbcTemplate, plus
 * helpers that POST JSON and parse the reply or return the deepest failure message. JUnit 4 runs
 * this superclass @Before before a subclass's own @Before, so rows a subclass seeds always land in
 * empty tables.
 */
package com.ai.bss.simulation.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The whole application on a MariaDB database of the tests' own, emptied before each test.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/simulation_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
public abstract class AppTestSupport {
    /**
     * Every table the tests touch must be listed here. A table left out would carry rows from one
     * test into the next and break the exact counts the tests assert.
     */
    private static final String[] TABLES = {"cb_process_def", "cb_process_def_item", "cb_process_def_item_output", "cb_process_inst",
            "cb_process_inst_item", "cb_prod_scheduling_jobs", "res_terminal", "res_terminal_rela", "cb_spec", "cb_char_spec",
            "res_terminal_data_point"};

    @Autowired
    protected MockMvc mockMvc;
    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @Before
    public void clearTables() {
        for (String table : TABLES) {
            // TRUNCATE also resets MariaDB auto-increment counters, so generated numeric ids start
            // over in each test.
            jdbcTemplate.execute("TRUNCATE TABLE " + table);
        }
    }

    /**
     * POSTs the body as JSON, with a regionId header when one is given, and parses the reply.
     */
    protected JSONObject call(String path, String body, String regionId) throws Exception {
        // The header is added only for a non-null regionId, so a null call sends no regionId at
        // all rather than an empty one.
        MockHttpServletRequestBuilder request = post(path).contentType(MediaType.APPLICATION_JSON).content(body);
        if (regionId != null) {
            request.header("regionId", regionId);
        }
        // The body is parsed whatever the HTTP status, so callers read the reply's JSON fields
        // such as data and total directly.
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    protected JSONObject call(String path, String body) throws Exception {
        return call(path, body, null);
    }

    /**
     * The message of the exception a request ends in.
     */
    protected String failure(String path, String body) {
        try {
            call(path, body);
        } catch (Exception e) {
            // An exception raised in a handler reaches the test wrapped by the servlet layer. The
            // loop walks down to the innermost cause so the message compared is the one the
            // application itself raised.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            return cause.getMessage();
        }
        // Reached only when the request completed without throwing, which fails the test.
        throw new AssertionError("no failure");
    }
}
