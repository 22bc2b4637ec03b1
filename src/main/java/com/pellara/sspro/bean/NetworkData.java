/*
 * Mutable test result for one line: server address, port and password, plus its measured ping and
 * telnet times.
 */
package com.pellara.sspro.bean;

/**
 * Describe : 一条线路的测速结果
 */
public class NetworkData {

    public String ip;
    public int port;
    public String password;
    public String country;
    public String city;
    public String roomKey;
    public int pingTime;
    public int telnetTime;
}
