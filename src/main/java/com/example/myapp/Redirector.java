/*
 * Servlet that answers every GET by redirecting the browser to /app.
 */
package com.example.myapp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Redirector extends HttpServlet {
  protected void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
    // A path starting with a slash is taken from the server root, so the context path is not
    // prepended.
    resp.sendRedirect("/app");   
  }
}
