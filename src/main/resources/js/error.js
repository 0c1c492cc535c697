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
  // The specification, or an error with the answer's text, which the page then shows.
  window.loadSpecification = function (url) {
    return fetch(url).then(function (response) {
      return response.ok ? response.json() : response.text().then(function (text) { throw new Error(text); });
    });
  };
})();
