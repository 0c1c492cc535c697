(function () {
  function show(message) {
    fetch("{ERROR_HTML_PAGE_URL}").then(function (response) { return response.text(); }).then(function (html) {
      var text = String(message).replace(/[&<>"]/g, function (c) { return "&#" + c.charCodeAt(0) + ";"; });
      (document.getElementById("{CONTAINER_NAME}") || document.body).innerHTML = html.split("{ERROR}").join(text);
    });
  }
  window.addEventListener("error", function (event) { show(event.message); });
  window.addEventListener("unhandledrejection", function (event) {
    show(event.reason && event.reason.message ? event.reason.message : event.reason);
  });
})();
