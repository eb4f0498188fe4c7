// Stand-in for the app's web server (the real one can't be had): `node stubs/server.js PORT`.
// Answers the app's endpoints under /admin/api/v1/ from data.json beside it, serves the files
// beside it under /admin/ (the scanner image), and keeps each posted transaction in memory:
// a "Success" one adds its amount to that user's wallet.
const http = require('http');
const fs = require('fs');
const path = require('path');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const transactions = [];

// The fields of a JSON or multipart/form-data body; a file part gives its file name and size.
function fields(req, body) {
  const type = req.headers['content-type'] || '';
  const boundary = /boundary=(.+)$/.exec(type);
  if (!boundary) return body.length ? JSON.parse(body.toString('utf8')) : {};
  const result = {};
  for (const part of body.toString('latin1').split('--' + boundary[1])) {
    const head = /name="([^"]*)"(?:; filename="([^"]*)")?[^]*?\r\n\r\n/.exec(part);
    if (!head) continue;
    const value = part.slice(head.index + head[0].length, -2);
    result[head[1]] = head[2] === undefined ? Buffer.from(value, 'latin1').toString('utf8') : head[2] + ' (' + value.length + ' bytes)';
  }
  return result;
}

const routes = {
  'GET markets': () => ({ status: true, data: data.markets }),
  'POST getUpdatedWalletAmount': (q, f) => f.user_id in data.wallets
    ? { status: true, data: [{ amount: data.wallets[f.user_id] }] }
    : { status: false, message: 'User not found' },
  'POST GetMobileNumber': () => ({ status: true, data: [data.admin] }),
  'GET status-manage': (q) => ({ status: !data.hidden_versions.includes(q.get('version')) }),
  'GET get-upi': () => Object.assign({ status: true }, data.upi),
  'GET spring-time': () => ({ status: true, get_data: data.slots }),
  'POST transaction-data': (q, f) => {
    transactions.push(f);
    console.log('transaction', JSON.stringify(f));
    if (f.transaction_status === 'Success' && f.user_id in data.wallets) {
      data.wallets[f.user_id] = String(Number(data.wallets[f.user_id]) + Number(f.amount));
    }
    return { status: true, message: 'Transaction ' + f.transaction_id + ' recorded: ' + f.transaction_status };
  },
};

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (chunk) => chunks.push(chunk));
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    const api = /^\/admin\/api\/v1\/([^/]+)$/.exec(url.pathname);
    const route = api && routes[req.method + ' ' + api[1]];
    if (route) {
      res.writeHead(200, { 'Content-Type': 'application/json' });
      return res.end(JSON.stringify(route(url.searchParams, fields(req, Buffer.concat(chunks)))));
    }
    const file = /^\/admin\/([\w.-]+\.png)$/.exec(url.pathname);
    if (file && fs.existsSync(path.join(__dirname, file[1]))) {
      res.writeHead(200, { 'Content-Type': 'image/png' });
      return res.end(fs.readFileSync(path.join(__dirname, file[1])));
    }
    res.writeHead(404, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify({ status: false, message: 'Not found' }));
  });
}).listen(Number(process.argv[2] || 8080), '127.0.0.1', () => console.log('stand-in server on port', process.argv[2] || 8080));
