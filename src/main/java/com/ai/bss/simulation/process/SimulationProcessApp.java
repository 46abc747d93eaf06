/*
 * Boots the Spring Boot application, scanning every package under com.ai rather than only this
 * one, so components from there get wired in.
 */
package com.ai.bss.simulation.process;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.ai")
public class SimulationProcessApp {
    public static void main(String[] args) {
        SpringApplication.run(SimulationProcessApp.class, args);
    }
}
