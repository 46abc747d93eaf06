package com.ai.bss.asset.spec.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's asset module service. The project only injects it and calls none of
 * its members.
 */
@Service
public class AssetServer {
}
