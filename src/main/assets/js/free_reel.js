(function () {
  var link = '{{url}}';
  function send(url) {
    if (url) { InstaBridge.onVideoUrl(url); } else { InstaBridge.onError('Video not found'); }
  }
  var meta = document.querySelector('meta[property="og:video"], meta[property="og:video:secure_url"]');
  if (meta && meta.content) { send(meta.content); return; }
  var video = document.querySelector('video[src]');
  if (video) { send(video.src); return; }
  fetch(link.split('?')[0] + '?__a=1&__d=dis', { credentials: 'include' })
    .then(function (r) { return r.json(); })
    .then(function (json) {
      var item = json.items ? json.items[0] : (json.graphql && json.graphql.shortcode_media);
      send(item && (item.video_versions ? item.video_versions[0].url : item.video_url));
    })
    .catch(function () { InstaBridge.onError('private post'); });
})();
